/*
 * Holds the id, display name, image resource and unlocked flag for one entry that ItemAdapter
 * shows.
 */
package app.slot.items;

public class SlotItem {
	public int id;
	public String name;
	public int imageRes;
	public boolean unlocked = false;
	
	public SlotItem(int id, String name, String link, int imageRes, 
			boolean unlocked) {
		this.id = id;
		this.name = name;
		this.imageRes = imageRes;
		this.unlocked = unlocked;
	}
	
}

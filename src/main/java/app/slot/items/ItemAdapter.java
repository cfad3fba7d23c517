/*
 * Binds an array of SlotItem to list rows, showing each item's icon and name and storing its id as
 * a tag on the name view. Items that aren't unlocked get a half-transparent icon and a visible
 * not-installed label.
 */
package app.slot.items;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ev.fruitslot.R;

public class ItemAdapter extends ArrayAdapter<SlotItem> {
	int layoutResId;
	Context context;
	/**
	 * getView reads each row's item from this array by position.
	 */
	SlotItem items[] = null;
	
	public ItemAdapter(Context context, int layoutResourceId, SlotItem[] items) {
		super(context, layoutResourceId, items);
		this.layoutResId = layoutResourceId;
		this.context = context;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		LayoutInflater inflater;
		// A recycled row is reused without inflating. Alpha and visibility are set in both
		// branches below, so a reused row doesn't keep the previous item's look.
		if (row==null) {
			// The cast requires the adapter to be built with an Activity; any other Context throws
			// here.
			inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
		}
		SlotItem item = items[position];
		ImageView icon = (ImageView)row.findViewById(R.id.imageView1);
		icon.setImageResource(item.imageRes);
		
		TextView notinstall = (TextView)row.findViewById(R.id.tv_not_install);
		
		TextView name = (TextView)row.findViewById(R.id.textViewItem);
		name.setText(item.name);
		name.setTag(item.id);
		if (item.unlocked) {
			icon.setAlpha(1.0f);
			notinstall.setVisibility(View.GONE);
		} else {
			icon.setAlpha(0.5f);
			notinstall.setVisibility(View.VISIBLE);
		}
		return row;
	}

}

/*
 * Draws symbol ids from a weighted pool built once when the class loads, and also gives uniform
 * random indexes and levels.
 */
package com.ev.fruitslot.random;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SymbolBag {

	public static List<Integer> symbols = new ArrayList<Integer>();

	// Weighted pool: values added more often are drawn more often.
	static {

		// Ids in this loop appear twice, the next group five times and the third group twelve
		// times; 3, 25, 26 and 28 appear once, for 142 entries in total.
		for (int i = 0; i < 2; i++) {
			symbols.add(0);
			symbols.add(1);
			symbols.add(6);
			symbols.add(7);
			symbols.add(12);
			symbols.add(13);
			symbols.add(15);
			symbols.add(18);
			symbols.add(19);
			symbols.add(2);
			symbols.add(24);
			symbols.add(27);
		}
		for (int i = 0; i < 5; i++) {
			symbols.add(4);
			symbols.add(10);
			symbols.add(16);
			symbols.add(22);
			symbols.add(9);
			symbols.add(21);
		}

		for (int i = 0; i < 12; i++) {

			symbols.add(5);
			symbols.add(8);
			symbols.add(11);
			symbols.add(14);
			symbols.add(17);
			symbols.add(20);
			symbols.add(23);

		}
		
		symbols.add(3);
		symbols.add(25);
		symbols.add(26);
		symbols.add(28);
	}
	
	
	public static int randomSymbolIndex(){
		
		// Yields 0 to 22.
		return (int) (Math.random() * 23);
	}

	
	public static int randomLevel(){
		
		// Yields 1 to 19.
		return (int) (Math.random() * 19)+1; 
	}

	public static int drawSymbol(){
		Collections.shuffle(symbols);
		// Shuffles the shared list in place, then picks an index from 0 to size minus 2.
		return symbols.get((int) (Math.random() * (symbols.size() - 1)));
		
	}

}

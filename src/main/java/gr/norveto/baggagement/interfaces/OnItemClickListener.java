package gr.norveto.baggagement.interfaces;

import android.view.View;

/**
 * On a click on an item
 */
public interface OnItemClickListener {

	/**
	 * Receives the adapter position together with the clicked view, so one listener can serve
	 * every row.
	 */
	void onItemClick(int position, View view);
}

/** Stand-in for cardslib's CardHeader: a card's title and overflow popup menu (no registry serves the library). */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.MenuItem;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

public class CardHeader extends BaseCard {

	/** Called when an item of the header's popup menu is tapped. */
	public interface OnClickCardHeaderPopupMenuListener {
		void onMenuItemClick(BaseCard card, MenuItem item);
	}

	private String mTitle;
	private int mPopupMenu;
	private OnClickCardHeaderPopupMenuListener mPopupMenuListener;

	public CardHeader(Context context) { this(context, 0); }
	public CardHeader(Context context, int innerLayout) { super(context, innerLayout); }

	public void setTitle(String title) { mTitle = title; }
	public String getTitle() { return mTitle; }

	public void setPopupMenu(int menuRes, OnClickCardHeaderPopupMenuListener listener) {
		mPopupMenu = menuRes;
		mPopupMenuListener = listener;
	}

	public int getPopupMenu() { return mPopupMenu; }
	public OnClickCardHeaderPopupMenuListener getPopupMenuListener() { return mPopupMenuListener; }
}

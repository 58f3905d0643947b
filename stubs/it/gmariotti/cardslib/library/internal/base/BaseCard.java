/** Stand-in for cardslib's BaseCard: the context and inner layout of cards and headers (no registry serves the library). */
package it.gmariotti.cardslib.library.internal.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCard {

	protected final Context mContext;
	protected final int mInnerLayout;

	protected BaseCard(Context context, int innerLayout) {
		mContext = context;
		mInnerLayout = innerLayout;
	}

	public int getInnerLayout() { return mInnerLayout; }

	/** Binds the inflated inner layout; parent is the row that holds it. */
	public void setupInnerViewElements(ViewGroup parent, View view) { }
}

/** Stand-in for cardslib's CardListView: a ListView for card rows (no registry serves the library). */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CardListView extends ListView {

	public CardListView(Context context) {
		super(context);
	}

	public CardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

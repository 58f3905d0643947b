/** Stand-in for cardslib's Card: an inner layout under a header (no registry serves the library). */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

import it.gmariotti.cardslib.library.internal.base.BaseCard;

public class Card extends BaseCard {

	private CardHeader mCardHeader;

	public Card(Context context, int innerLayout) { super(context, innerLayout); }

	public void addCardHeader(CardHeader header) { mCardHeader = header; }
	public CardHeader getCardHeader() { return mCardHeader; }
}

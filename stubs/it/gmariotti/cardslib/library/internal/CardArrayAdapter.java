/** Stand-in for cardslib's CardArrayAdapter: shows each card as a list row (no registry serves the library). */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

	public CardArrayAdapter(Context context, List<Card> cards) {
		super(context, 0, cards);
	}

	/** Builds a fresh row: the header, then the card's inner layout. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Card card = getItem(position);
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.VERTICAL);
		row.addView(buildHeader(card, card.getCardHeader()));
		View inner = LayoutInflater.from(getContext()).inflate(card.getInnerLayout(), row, false);
		row.addView(inner);
		card.setupInnerViewElements(row, inner);
		return row;
	}

	// The title fills the header; the overflow button shows only when a popup menu was set.
	private View buildHeader(Card card, CardHeader header) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(getContext());
		title.setText(header.getTitle());
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (header.getPopupMenu() != 0) {
			ImageButton overflow = new ImageButton(getContext());
			overflow.setImageResource(android.R.drawable.ic_menu_more);
			overflow.setContentDescription("overflow");
			overflow.setOnClickListener(button -> {
				PopupMenu popup = new PopupMenu(getContext(), button);
				popup.inflate(header.getPopupMenu());
				popup.setOnMenuItemClickListener(item -> {
					header.getPopupMenuListener().onMenuItemClick(card, item);
					return true;
				});
				popup.show();
			});
			bar.addView(overflow);
		}
		return bar;
	}
}

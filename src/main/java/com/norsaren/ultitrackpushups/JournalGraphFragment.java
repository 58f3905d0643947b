/*
 * Draws a line chart of the push-up totals stored in the journal and lets the user share a
 * snapshot of it. onCreateView reads every journal Set through DBHelper, turns each round string
 * into an int total with Methods and plots it against the set's position in the list, so the x
 * axis counts entries rather than calendar days. The share action first renders the chart
 * container to an image file named graph.png, then shareImageGoogle reopens that file, inserts it
 * into the media store and sends it with a store link. The drawer fragment is looked up before
 * setHasOptionsMenu, because onCreateOptionsMenu reads it.
 */
package com.norsaren.ultitrackpushups;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norsaren.ultitrackpushups.models.Set;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class JournalGraphFragment extends Fragment {

	View mJournalGraphView;
	NavigationDrawerFragment mNavigationDrawerFragment;
	/**
	 * The chart is added to this container, and the same container is rendered to a bitmap when
	 * sharing, so the shared image shows the whole container.
	 */
	LinearLayout chart_container;
	Methods mUtility = new Methods();
	ArrayList<Set> mSetArray;
	DBHelper db;
	private GraphicalView mChart;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mJournalGraphView = inflater.inflate(R.layout.fragment_journal_graph,
				container, false);
		
		db = new DBHelper(getActivity());
		// i is the x value, the set's index in getJournal order starting at 0. Three sets with
		// totals 20, 25 and 30 give the points (0,20), (1,25) and (2,30).
		int i = 0;
		XYSeries Xseries = new XYSeries("Push-Ups");
		mSetArray = db.getJournal();
		for(Set set:mSetArray){
			int t = mUtility.convertStringtoTotal(set.getmTotalRound());
			Xseries.add(i, t);
			i++;
		}
		
		
		// The dataset holds one series, and the renderer below gets one matching series renderer;
		// series and renderers are paired by their order.
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(Xseries);
		
		XYSeriesRenderer Xrenderer = new XYSeriesRenderer();
		Xrenderer.setColor(getResources().getColor(R.color.UTBlue));
		Xrenderer.setPointStyle(PointStyle.CIRCLE);
		Xrenderer.setDisplayChartValues(true);
		Xrenderer.setLineWidth(4);
		Xrenderer.setChartValuesTextSize(getResources().getDimension(R.dimen.text_small));
		Xrenderer.setFillPoints(true);
		
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setXTitle("Days");
		mRenderer.setYTitle("Push-Ups");
		mRenderer.setLabelsColor(getResources().getColor(R.color.black));
		mRenderer.setGridColor(getResources().getColor(R.color.black));
		mRenderer.setLabelsTextSize(getResources().getDimension(R.dimen.text_small));
		mRenderer.setXLabelsColor(getResources().getColor(R.color.black));
		// Scale 0 is the only y axis used here.
		mRenderer.setYLabelsColor(0,getResources().getColor(R.color.black));
		mRenderer.setPanEnabled(false);
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer.setShowGrid(true);

		mRenderer.addSeriesRenderer(Xrenderer);

		chart_container = (LinearLayout) mJournalGraphView.findViewById(R.id.chart_layout);

		// This creates a line graph of the journal totals.
		mChart = ChartFactory.getLineChartView(getActivity(),dataset, mRenderer);
		chart_container.addView(mChart);
		

		// onCreateOptionsMenu dereferences this field, so it has to be set before
		// setHasOptionsMenu asks for the menu.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
		setHasOptionsMenu(true);
		return mJournalGraphView;
	}

	public void restoreActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		getActivity().getActionBar().setTitle(R.string.title_graph);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

		if (!mNavigationDrawerFragment.isDrawerOpen())
		{
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getActivity().getMenuInflater().inflate(R.menu.graph, menu);
			restoreActionBar();
		}

		super.onCreateOptionsMenu(menu,inflater);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// saveBitmapSD and shareImageGoogle must use the same name, because the share step finds
		// the image only by that name.
		case R.id.action_share_graph_google:
			mUtility.saveBitmapSD(Methods.loadBitmapFromView(chart_container),
					"graph.png");
			shareImageGoogle("graph.png");
			break;
		case R.id.action_journal:
			// Going back works because MainActivity.onFragmentChange adds each fragment change to
			// the back stack.
			getActivity().onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the title on every return to the foreground, not only when the menu is built.
		getActivity().getActionBar().setTitle(R.string.title_graph);
	}

	public void shareImageGoogle(String fileName) {
		// The path is the external storage root plus the name, so the image is found only if it
		// was saved at that location.
		File sdCardDirectory = Environment.getExternalStorageDirectory();
		File image = new File(sdCardDirectory, fileName);
		String mURL;

		try {

			// insertImage copies the file into the media store and returns a content URI string.
			// It throws FileNotFoundException when the file is absent, and then nothing is shared
			// and the user is told so.
			String photoUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
					image.getAbsolutePath(), null, null);

			// A market_name of "Play" selects play_url; any other value selects amazon_url.
			if(getResources().getString(R.string.market_name).equals("Play")){
				mURL = getResources().getString(R.string.play_url);
			} else {
				mURL = getResources().getString(R.string.amazon_url);
			}

			// setPackage limits the share to the one app named here, and the stream is the content
			// URI from the media store, not the file path.
			Intent share = ShareCompat.IntentBuilder.from(getActivity())
					.setText("My Push-up Graph from " + mURL)
					.setType("image/jpeg").setStream(Uri.parse(photoUri)) // uri
					.getIntent().setPackage("com.google.android.apps.plus");
			startActivity(share);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "The graph could not be saved to share", Toast.LENGTH_LONG).show();
		}

	}

}

/** Stand-in for the Facebook SDK's RequestAsyncTask: runs a Request against a small in-memory graph (no Facebook server here). */
package com.facebook;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestAsyncTask extends AsyncTask<Void, Void, Response> {
	/** Every post stored by a POST to me/feed, oldest first; post n has the id "me_n". */
	public static final List<Bundle> sFeed = Collections.synchronizedList(new ArrayList<Bundle>());

	private final Request mRequest;

	public RequestAsyncTask(Request request) {
		mRequest = request;
	}

	@Override
	protected Response doInBackground(Void... params) {
		Session session = mRequest.mSession;
		String error = null;
		if (mRequest.mMethod != HttpMethod.POST || !"me/feed".equals(mRequest.mGraphPath)) {
			error = "Unsupported request: " + mRequest.mMethod + " " + mRequest.mGraphPath;
		} else if (session == null || !session.isOpened()) {
			error = "Session is not open";
		} else if (!session.getPermissions().contains("publish_actions")) {
			error = "Posting needs the publish_actions permission";
		}
		if (error != null) {
			return new Response(null, new FacebookRequestError(error));
		}
		// Copied, so later changes to the caller's bundle do not alter the stored post
		Bundle post = new Bundle(mRequest.mParameters);
		String id;
		synchronized (sFeed) {
			sFeed.add(post);
			id = "me_" + sFeed.size();
		}
		Log.i("Facebook", "POST me/feed " + post);
		return new Response(new GraphObject(new JSONObject(Collections.singletonMap("id", id))), null);
	}

	@Override
	protected void onPostExecute(Response response) {
		mRequest.mCallback.onCompleted(response);
	}
}

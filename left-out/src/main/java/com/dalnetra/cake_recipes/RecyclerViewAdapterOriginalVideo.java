/*
 * Binds a list of ItemObjectVideo entries to cards built from list_original_video, each showing a
 * cover image, a channel image and name, and an HTML-rendered title. The adapter reads items from
 * the supplied list by position, so the list must hold only ItemObjectVideo objects. A tap on a
 * card reads that entry again and passes all six of its fields as Intent extras to
 * VideoOriginalsFragment through the activity's startActivity. The Roboto typeface is loaded once
 * per construction and kept in a static field that every instance shares.
 */
package com.dalnetra.cake_recipes;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterOriginalVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<Object> itemList;
	private FragmentActivity context;
	/**
	 * Static, so each new adapter reloads the font and overwrites the value that every other
	 * instance uses.
	 */
	private static Typeface typeFace;
	/**
	 * Shared by onBindViewHolder and the click listener and overwritten by both, so it only holds
	 * whichever item was touched most recently.
	 */
	ItemObjectVideo currentItem;



	public RecyclerViewAdapterOriginalVideo(FragmentActivity context, List<Object> itemList) {
		this.itemList = itemList;
		this.context = context;
		typeFace = ResourcesCompat.getFont(context, R.font.roboto);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_original_video, null);
		RecyclerView.ViewHolder rcv = new RecyclerViewHoldersVideo(layoutView);
		return rcv;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderg, int position) {

		RecyclerViewHoldersVideo holder = (RecyclerViewHoldersVideo) holderg;
		currentItem = (ItemObjectVideo) itemList.get(position);



		// Both images go through Glide with centerCrop and DiskCacheStrategy.ALL, which caches the
		// source and the transformed result on disk for reuse when rows are recycled.
		Glide.with(context)
				.load(currentItem.getStoryimgurl())
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
				.into(holder.image);

		Glide.with(context)
				.load(currentItem.getAutherimg())
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
				.into(holder.channelimg);

		holder.channelname.setText(currentItem.getAuther());
		holder.channelname.setTypeface(typeFace);
		// Views are recycled and set back to VISIBLE here, so a row hidden for an empty
		// author is shown again when reused for an item that has one.
		if(currentItem.getAuther().equals(""))
			holder.channelname.setVisibility(View.GONE);
		else
			holder.channelname.setVisibility(View.VISIBLE);
		// Same rule as the name above: an empty image URL hides the avatar, and any other value
		// shows it again on a recycled row.
		if(currentItem.getAutherimg().equals(""))
			holder.channelimg.setVisibility(View.GONE);
		else
			holder.channelimg.setVisibility(View.VISIBLE);


		// The title is parsed as HTML, so markup or entities in the feed text display as styled
		// text and not as raw tags.
		holder.storytitle.setText(Html.fromHtml(currentItem.getStorytitle()));

		holder.storytitle.setTypeface(typeFace);

		// A new listener is created on every bind, so it captures the position the row holds at
		// that moment.
		holder.listcard.setOnClickListener(new OnItemClickListener(position));
	}


	@Override
	public int getItemCount() {
		return this.itemList.size();
	}

	// allows clicks events to be caught
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
			// The item is read again from itemList by the captured position, so the extras come
			// from the tapped row and not from whatever the last bind left in currentItem.
			currentItem = (ItemObjectVideo) itemList.get(mPosition);

			Intent videoDetailsIntent = new Intent(context, VideoOriginalsFragment.class);
			videoDetailsIntent.putExtra("storyurl", currentItem.getStoryurl());
			videoDetailsIntent.putExtra("storyimgurl", currentItem.getStoryimgurl());
			videoDetailsIntent.putExtra("auther", currentItem.getAuther());
			videoDetailsIntent.putExtra("autherimg", currentItem.getAutherimg());
			videoDetailsIntent.putExtra("storytitle", currentItem.getStorytitle());
			videoDetailsIntent.putExtra("storydesc", currentItem.getStorydesc());

			context.startActivity(videoDetailsIntent);

		}
	}
}

/*
 * Places a placeholder tip (title, message, icon, action button) beside a ListView and registers
 * it as the list's empty view, so the list swaps between itself and the tip as its adapter empties
 * or fills. The setters store text and resources and return this for chaining. showEmpty then
 * inflates the tip once into a lazily created FrameLayout, attaches that container to the list's
 * parent, and copies the stored values onto the child views. A tap on the action button reaches
 * onClick, which reports it to the retry listener with the current type.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 
 * 列表为空时提供占位视图
 *
 */

public class EmptyListTipLayout implements View.OnClickListener {
	
	public enum Type {
	    eNone,
		eEmpty,
		eFail,
		eLoading
	}
	
	public interface OnRetryClickListener {
		void onRetryClick(View v, Type type);
	}

	/**
	 * Holds the last state shown, which showEmpty compares against to skip repeat calls.
	 */
	private Type type = Type.eNone;
	private CharSequence messageText;
	private String titleText, buttonText;
	private View.OnClickListener messageClickListener;

	private int iconRes;
	private AnimationDrawable animation;
	private OnRetryClickListener retryListener;
	private View.OnClickListener actionClickListener;
	
	private View emptyView, contentView;
	private Button actionButton;

	private ViewGroup container;
	private TextView titleView, messageView;
	private ImageView iconView;
	private Context context;
	private ListView listView;

	public EmptyListTipLayout(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		// A null list view fails here with a RuntimeException rather than on the first show.
		checkListView();
	}

	private void attachEmptyView() {
		// Adding only when unparented stops repeat calls from adding the container a second time,
		// which addView would reject with an exception.
		if (container.getParent() == null) {
			getListParent().addView(container, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (listView.getEmptyView() == null) {
			// An empty view already set on the list is kept.
			listView.setEmptyView(container);
		}
	}
	
	private void checkListView() {
		if (listView == null) {
			throw new RuntimeException("list view 不能为空！");
		}
	}

	private void updateViews() {
		// title
		if (TextUtils.isEmpty(titleText)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleText);
		}

		// message
		if (TextUtils.isEmpty(messageText)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(messageText);
		}
		// Set even when null, which removes any earlier message listener.
		messageView.setOnClickListener(messageClickListener);
	
		// icon
		if (iconRes > 0) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(iconRes);
		} else {
			iconView.setVisibility(View.GONE);
		}

		// button
		if (TextUtils.isEmpty(buttonText)) {
			actionButton.setVisibility(View.GONE);
			actionButton.setOnClickListener(null);
		} else {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(buttonText);
			// A listener supplied by the owner takes precedence; otherwise onClick forwards the
			// tap to the retry listener.
			if (actionClickListener != null) {
				actionButton.setOnClickListener(actionClickListener);
			} else {
				actionButton.setOnClickListener(this);
			}
		}
		
		// Needed because initViews inflates the tip hidden.
		emptyView.setVisibility(View.VISIBLE);
	}

	private ViewGroup ensureContainer() {
		if (container == null) {
			FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			container = new FrameLayout(context);
			container.setLayoutParams(lps);
		}
		return container;
	}

	private ViewGroup getListParent() {
		checkListView();
		// The cast needs the list to be inside a ViewGroup, and the container is added there as a
		// sibling.
		return (ViewGroup) listView.getParent();
	}

	private void initViews() {
		clearContent();
		
		if (emptyView == null) {
			// With a non-null root, inflate attaches the layout to the container and returns the
			// container, so emptyView and container are the same view. This runs once, and later
			// calls reuse the child views found here.
			emptyView = LayoutInflater.from(context).inflate(
					R.layout.g, ensureContainer());
			actionButton = (Button) emptyView.findViewById(R.id.c);
			titleView = (TextView) emptyView.findViewById(R.id.n);
			messageView = (TextView) emptyView.findViewById(R.id.w);
			iconView = (ImageView) emptyView.findViewById(R.id.e);
			emptyView.setVisibility(View.GONE);
		}
		
		attachEmptyView();
	}

	/**
	 * clear Content，reset the view when content clear
	 */
	public void clearContent() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
			// Removes every child of the container, the inflated tip included.
			this.container.removeAllViews();
			contentView = null;
		}
	}

	public EmptyListTipLayout setButtonText(String buttonText) {
		this.buttonText = buttonText;
		return this;
	}

	public EmptyListTipLayout setIconRes(int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public void setRetryListener(OnRetryClickListener retryListener) {
		this.retryListener = retryListener;
	}

	public EmptyListTipLayout setTitleText(String titleText) {
		this.titleText = titleText;
		return this;
	}
	
	public void showEmpty() {
		// Repeat calls return early, so setter changes made after the first show are not applied
		// while type stays eEmpty.
		if (type == Type.eEmpty) {
			return;
		}
		type = Type.eEmpty;
	
		initViews();
		updateViews();
	}

	@Override
	public void onClick(View v) {
		// Only the action button triggers the retry callback, and it receives the current type.
		if (v.getId() == R.id.c) {
			if (retryListener != null) {
				retryListener.onRetryClick(v, type);
			}
		}
	}

}

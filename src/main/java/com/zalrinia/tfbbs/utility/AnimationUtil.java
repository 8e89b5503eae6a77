/*
 * Rotates a whole view group to hide or reveal it. startAnimationOUT swings the group 0 to 180
 * degrees about its bottom-right corner, and when the rotation ends it makes every child gone,
 * unfocusable and unclickable. startAnimationIN undoes that: it restores the children first and
 * then rotates back from 180 to 0. The other pair rotates about the group's centre, between 180
 * and -45 degrees.
 */
package com.zalrinia.tfbbs.utility;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;

/**
do the rotate animation
**/
public  class AnimationUtil {
	public static void startAnimationOUT(final ViewGroup group,int duration,int startOffset) {
		// Pivot values of 1.0f relative to self put the pivot at the group's own bottom-right
		// corner.
		Animation	 mHiddenAction=new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		// Fill-after keeps the group at the end angle. Without it, the group would snap back
		// upright when the animation finishes.
		mHiddenAction.setFillAfter(true);
		mHiddenAction.setDuration(duration);
		mHiddenAction.setStartOffset(startOffset);
		mHiddenAction.setAnimationListener(new AnimationListener() {
			
				@Override
				public void onAnimationStart(Animation animation) {
			
			
				}
			
				@Override
				public void onAnimationRepeat(Animation animation) {
			
				}
			
				@Override
				public void onAnimationEnd(Animation animation) {
					// The children are hidden only after the rotation ends, so they stay visible
					// while the group turns away.
					for(int i=0;i<group.getChildCount();i++)
					{
						group.getChildAt(i).setVisibility(View.GONE);
						group.getChildAt(i).setFocusable(false);
						group.getChildAt(i).setClickable(false);
					}
				} 
			});
		
		group.startAnimation(mHiddenAction);
	}
	public static void startAnimationIN(final ViewGroup group,int duration) {
		// The children are restored before the rotation starts, so the turn shows them. This also
		// clears the gone, unfocusable state left by startAnimationOUT.
		for(int i=0;i<group.getChildCount();i++)
		{
			group.getChildAt(i).setVisibility(View.VISIBLE);
			group.getChildAt(i).setFocusable(true);
			group.getChildAt(i).setClickable(true);
			
		}
		Animation	 mHiddenAction=new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		mHiddenAction.setFillAfter(true);
		mHiddenAction.setDuration(duration);
		group.startAnimation(mHiddenAction);
	
	}
	
	/*下拉条向上收缩伸缩*/
	public static void buttomuprotatein(final ViewGroup group,int duration)
	{
		// The pivot is the centre this time (0.5f, 0.5f), and 180 to -45 sweeps 225 degrees.
		Animation	 mHiddenAction=new RotateAnimation(180, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mHiddenAction.setFillAfter(true);
		mHiddenAction.setDuration(duration);
		group.startAnimation(mHiddenAction);
	}
	public static void buttomuprotateOUT(final ViewGroup group,int duration,int startOffset)
	{
		// This is the reverse sweep of buttomuprotatein, from -45 to 180, and it starts only after
		// startOffset milliseconds.
		Animation	 mHiddenAction=new RotateAnimation(-45, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mHiddenAction.setFillAfter(true);
		mHiddenAction.setDuration(duration);
		mHiddenAction.setStartOffset(startOffset);
		group.startAnimation(mHiddenAction);
	}
	
}

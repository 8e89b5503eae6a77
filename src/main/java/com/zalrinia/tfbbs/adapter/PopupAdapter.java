/*
 * Turns a list of strings into popup rows, inflating a new row for each call. getItem returns the
 * position, not the string, so callers read the text from their own list by index.
 */
package com.zalrinia.tfbbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;

import java.util.ArrayList;

public class PopupAdapter  extends BaseAdapter{
private ArrayList<String> items = new ArrayList<String>();
private Context context;
public PopupAdapter(Context context, ArrayList<String> items){
	this.context   = context;
	this.items     = items;
}
@Override
public int getCount() {
	return items.size();
}

@Override
public Object getItem(int position) {
	// The position is returned as the item; the string itself is only reachable through items.
	return position;
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	String text  = items.get(position);
	LayoutInflater inflater = LayoutInflater.from(context);
	View view = inflater.inflate(R.layout.pup_item, null);
	TextView tv = (TextView)view.findViewById(R.id.text);
	tv.setText(text);
	return view;
}

}

/*
 * Shows the titles of bookmarks stored as two parallel JSON string arrays, "links" and "title", in
 * the PREFERENCES_NAME preferences that the page screens write. A tap at position n passes
 * links[n] to Key, so both arrays must keep the same length and order.
 */
package com.evvovo.tallyenglish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lists the pages bookmarked on the page screens by title; choosing one opens its link in Key
 * through the "url" extra.
 */
public class BookmarkActivity extends AppCompatActivity {
	ListView bookmarkList;
	ArrayList<String> links;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);
		bookmarkList = (ListView) findViewById(R.id.bookmark_list);
		bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BookmarkActivity.this, Key.class);
				// links is set only in onResume, which always runs before the list can be tapped;
				// position indexes titles, so links must be at least as long.
				intent.putExtra("url", links.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each return, so a bookmark toggled on a page screen shows here.
		SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", 0);
		String link = sharedPreferences.getString("links", null);
		String title = sharedPreferences.getString("title", null);
		ArrayList<String> titles = new ArrayList<>();
		links = new ArrayList<>();
		// If either key is missing, both lists stay empty and the list shows nothing.
		if (link != null && title != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<String>>() {
			}.getType();
			links = gson.fromJson(link, type);
			titles = gson.fromJson(title, type);
		}
		bookmarkList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
	}
}

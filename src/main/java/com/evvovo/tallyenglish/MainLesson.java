/*
 * The lesson menu: eight chapter buttons and one answer-key button each open their own activity,
 * with the key button opening the Key WebView screen. The layout is set first so every
 * findViewById succeeds. The toolbar is installed as the action bar before an
 * ActionBarDrawerToggle is built on it, and the drawer's bookmark, share and more items are
 * handled in onNavigationItemSelected. A banner ad is created and loaded in onCreate and released
 * in onDestroy.
 */
package com.evvovo.tallyenglish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

public class MainLesson extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {

	private final String tag = MainLesson.class.getSimpleName();

	private AdView bannerAd;
	NavigationView navigationView;
	/**
	 * Holds each button only long enough to attach its listener. Later buttons overwrite it, which
	 * leaves earlier listeners unaffected because none of them reads the field.
	 */
	Button chapterButton;

	/**
	 * Each openChapterN starts ChapterN, keeping this menu beneath it on the back stack.
	 */
	private void openChapter1() {
		Intent intent = new Intent(this, Chapter1.class);
		startActivity(intent);
	}

	private void openChapter2() {
		Intent intent = new Intent(this, Chapter2.class);
		startActivity(intent);
	}
	private void openChapter3() {
		Intent intent = new Intent(this, Chapter3.class);
		startActivity(intent);
	}
	private void openChapter4() {
		Intent intent = new Intent(this, Chapter4.class);
		startActivity(intent);
	}
	private void openChapter5() {
		Intent intent = new Intent(this, Chapter5.class);
		startActivity(intent);
	}
	private void openChapter6() {
		Intent intent = new Intent(this, Chapter6.class);
		startActivity(intent);
	}
	private void openChapter7() {
		Intent intent = new Intent(this, Chapter7.class);
		startActivity(intent);
	}
	private void openChapter8() {
		Intent intent = new Intent(this, Chapter8.class);
		startActivity(intent);
	}
	/**
	 * Starts Key with no "url" extra, so Key shows its default bundled asset page.
	 */
	private void openKey() {
		Intent intent = new Intent(this, Key.class);
		startActivity(intent);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		final int id = item.getItemId();

		if (id == R.id.nav_bookmark) {
			Menu menu = navigationView.getMenu();
			MenuItem recent = menu.getItem(1);
			recent.setChecked(false);
			Intent intent = new Intent(this, BookmarkActivity.class);
			startActivity(intent);
		} else if (id == R.id.item_share) {
			Menu menu = navigationView.getMenu();
			MenuItem recent = menu.getItem(1);
			recent.setChecked(false);
			// The course subject and text are shared as plain text through a chooser, so the user
			// picks the target app every time.
			Intent textIntent = new Intent(Intent.ACTION_SEND);
			textIntent.setType("text/plain");
			textIntent.putExtra(Intent.EXTRA_SUBJECT, "Full Tally Course [With GST]");
			textIntent.putExtra(Intent.EXTRA_TEXT,"Full Tally Course [With GST] https://play.google.com/store/apps/details?id=com.example.coursebook");
			Intent intent = Intent.createChooser(textIntent, "Share via");
			startActivity(intent);
		} else if (id == R.id.item_more) {
			Menu menu = navigationView.getMenu();
			MenuItem recent = menu.getItem(1);
			recent.setChecked(false);
			// The BROWSABLE category limits the VIEW intent to handlers that accept web links.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en"));
			startActivity(intent);
		}
		drawerLayout.closeDrawer(Gravity.START);
		return true;
	}



	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson);
		// The banner is placed in banner_container, and loadAd starts the request once the view is
		// in the layout.
		bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(bannerAd);
		bannerAd.loadAd();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		chapterButton=(Button)findViewById(R.id.chap1);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter1();
			}
		});
		chapterButton=(Button)findViewById(R.id.chap2);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter2();
			}
		});
		chapterButton=(Button)findViewById(R.id.chap3);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter3();
			}
		});
		chapterButton=(Button)findViewById(R.id.chap4);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter4();
			}
		});
		chapterButton=(Button)findViewById(R.id.chap5);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter5();
			}
		});
		chapterButton=(Button)findViewById(R.id.chap6);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter6();
			}
		});
		chapterButton=(Button)findViewById(R.id.chap7);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter7();
			}
		});
		chapterButton=(Button)findViewById(R.id.chap8);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChapter8();
			}
		});
		// The same field is reused for the key button, so all nine listeners are attached by the
		// one variable.
		chapterButton=(Button)findViewById(R.id.key);
		chapterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openKey();
			}
		});

		// The toggle ties the toolbar's navigation icon to the drawer. syncState aligns the icon
		// with the drawer's current open or closed state.
		androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
				this, drawerLayout, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		navigationView = (NavigationView) findViewById(R.id.nav_view);
		// Drawer selections are delivered to this activity.
		navigationView.setNavigationItemSelectedListener(this);

	}

	@Override
	protected void onDestroy() {
		// The banner is torn down before the activity's own destruction completes.
		bannerAd.destroy();
		super.onDestroy();
	}

}

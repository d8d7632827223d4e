/*
 * Lists six worked examples as buttons and opens each one as its own activity, with a banner ad
 * and a navigation drawer around them. onCreate must inflate the layout before any lookup, and
 * must set the toolbar before building the drawer toggle that uses it. Drawer items open
 * bookmarks, share the course as plain text, or open a web page in a viewer app, and every drawer
 * selection closes the drawer.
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

public class MainExample extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {

	private final String tag = MainExample.class.getSimpleName();

	private AdView bannerAd;
	NavigationView navigationView;
	/**
	 * A single field is reassigned for each button in turn. Each listener calls its own open
	 * method and never reads this field, so reusing it does not rebind earlier buttons.
	 */
	Button exampleButton;

	/**
	 * Each openExampleN starts the matching ExampleN activity on top of this one, leaving this
	 * menu on the back stack.
	 */
	private void openExample1() {
		Intent intent = new Intent(this, Example1.class);
		startActivity(intent);
	}

	private void openExample2() {
		Intent intent = new Intent(this, Example2.class);
		startActivity(intent);
	}
	private void openExample3() {
		Intent intent = new Intent(this, Example3.class);
		startActivity(intent);
	}
	private void openExample4() {
		Intent intent = new Intent(this, Example4.class);
		startActivity(intent);
	}
	private void openExample5() {
		Intent intent = new Intent(this, Example5.class);
		startActivity(intent);
	}
	private void openExample6() {
		Intent intent = new Intent(this, Example6.class);
		startActivity(intent);
	}

	/**
	 * Every recognised item first unchecks the drawer menu entry at index 1 before launching its
	 * intent. Unknown ids launch nothing but still close the drawer, and returning true reports
	 * the selection as handled.
	 */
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
			// Sends a plain-text subject and body through a system chooser, so the user picks the
			// receiving app each time.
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
			// An ACTION_VIEW intent with the BROWSABLE category, so only apps able to open web
			// links are offered.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en"));
			startActivity(intent);
		}
		// Closing here runs for every item, including ids not matched above.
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
		setContentView(R.layout.activity_example);
		// The banner is added to banner_container before loadAd, so it has a place in the layout
		// when the ad arrives.
		bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(bannerAd);
		bannerAd.loadAd();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		exampleButton=(Button)findViewById(R.id.exmp1);
		exampleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openExample1();
			}
		});
		exampleButton=(Button)findViewById(R.id.exmp2);
		exampleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openExample2();
			}
		});
		exampleButton=(Button)findViewById(R.id.exmp3);
		exampleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openExample3();
			}
		});
		exampleButton=(Button)findViewById(R.id.exmp4);
		exampleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openExample4();
			}
		});
		exampleButton=(Button)findViewById(R.id.exmp5);
		exampleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openExample5();
			}
		});
		exampleButton=(Button)findViewById(R.id.exmp6);
		exampleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openExample6();
			}
		});



		// The toggle links the toolbar's navigation icon to the drawer. syncState sets the icon to
		// match whether the drawer is currently open.
		androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
				this, drawerLayout, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		navigationView = (NavigationView) findViewById(R.id.nav_view);
		// Drawer taps are routed to onNavigationItemSelected in this activity.
		navigationView.setNavigationItemSelectedListener(this);

	}

	@Override
	protected void onDestroy() {
		// Releases the banner before the activity finishes being destroyed.
		bannerAd.destroy();
		super.onDestroy();
	}

}

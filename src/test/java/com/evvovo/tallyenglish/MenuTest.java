/*
 * Checks the three menu screens: each is a launcher entry, each button starts its own screen, and
 * the drawer's bookmark, share and more items start their intents. getNextStartedActivity takes
 * started intents off a queue one at a time, so every click is followed by exactly one read. The
 * drawer's state is read only after settle has run its slide to the end.
 */
package com.evvovo.tallyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Starts the menu as the launcher does, and checks that each button opens its own screen. */
	private static void assertButtonsOpen(Class<? extends Activity> menu, int[] buttons, Class<?>[] screens) {
		// setPackage keeps the launcher query to this app's own activities.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> launcherEntries = new ArrayList<>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
			launcherEntries.add(info.activityInfo.name);
		}
		assertTrue(launcherEntries.contains(menu.getName()));

		// setClassName changes launch itself, giving the activity the intent a launcher tap would
		// send; setup then runs it through create, start and resume.
		Activity activity = Robolectric.buildActivity(menu, launch.setClassName(launch.getPackage(), menu.getName()))
				.setup().get();
		// buttons[i] must open screens[i], so both arrays share length and order.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Runs the drawer's slide to its end: Robolectric draws no frames to drive it. */
	private static void settle(DrawerLayout drawer) {
		// idleFor runs the main looper's posted work over a second of clock time, computeScroll
		// moves the drawer's slide on, and the last idle runs what that posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lessonMenuOpensEachChapterAndTheKey() {
		assertButtonsOpen(MainLesson.class,
				new int[] {R.id.chap1, R.id.chap2, R.id.chap3, R.id.chap4, R.id.chap5, R.id.chap6, R.id.chap7, R.id.chap8, R.id.key},
				new Class<?>[] {Chapter1.class, Chapter2.class, Chapter3.class, Chapter4.class, Chapter5.class,
						Chapter6.class, Chapter7.class, Chapter8.class, Key.class});
	}

	@Test
	public void exampleMenuOpensEachExample() {
		assertButtonsOpen(MainExample.class,
				new int[] {R.id.exmp1, R.id.exmp2, R.id.exmp3, R.id.exmp4, R.id.exmp5, R.id.exmp6},
				new Class<?>[] {Example1.class, Example2.class, Example3.class, Example4.class, Example5.class, Example6.class});
	}

	@Test
	public void gstMenuOpensEachPart() {
		assertButtonsOpen(MainGst.class,
				new int[] {R.id.part1, R.id.part2, R.id.part3, R.id.part4, R.id.part5},
				new Class<?>[] {Part1.class, Part2.class, Part3.class, Part4.class, Part5.class});
	}

	@Test
	public void drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
		// Each menu screen has its own drawer, so all three are checked alike.
		for (Class<? extends Activity> menu : List.of(MainLesson.class, MainExample.class, MainGst.class)) {
			Activity activity = Robolectric.setupActivity(menu);
			DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
			Menu items = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

			// Opening without animation makes the drawer open at once, with no settle needed.
			drawer.openDrawer(GravityCompat.START, false);
			items.performIdentifierAction(R.id.nav_bookmark, 0);
			assertEquals(BookmarkActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// The drawer reports closed only once settle has run its slide.
			settle(drawer);
			assertFalse(drawer.isDrawerOpen(GravityCompat.START));

			items.performIdentifierAction(R.id.item_share, 0);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The shared text is in the ACTION_SEND wrapped inside the chooser's EXTRA_INTENT.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("text/plain", send.getType());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));

			items.performIdentifierAction(R.id.item_more, 0);
			Intent more = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, more.getAction());
			// Only the path is compared; the host and query of the more link are not checked.
			assertEquals("/store/apps/developer", more.getData().getPath());
		}
	}

	@Test
	public void backClosesAnOpenDrawerBeforeLeaving() {
		MainLesson activity = Robolectric.setupActivity(MainLesson.class);
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		drawer.openDrawer(GravityCompat.START, false);

		// The first back must only close the drawer; the second, with it shut, finishes the
		// activity.
		activity.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Robolectric tests that run the store's screens end to end against a loopback HTTP server serving
 * stubs/store. Before each test, serve points the server at that folder, gives the phone's data
 * directory room and empties the download manager, so no test sees downloads left by another.
 * Background work reports back through the main looper, so the tests wait with waitFor, which
 * idles that looper while it polls; nextStarted and shownPage build on it.
 */
package me.powerplay.playapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.*;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import me.powerplay.playapp.R;
import me.powerplay.playapp.bean.entity.base.ListItem;
import me.powerplay.playapp.control.*;
import me.powerplay.playapp.dlMgr.*;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DownLoadManager manager = DownLoadManager.getInstance();

	/** Serves the sample store where the setting points, on a phone with room and no downloads. */
	@Before
	public void serve() throws Exception {
		// The port comes from the app's store_url setting, so the app's requests reach this
		// server.
		StoreServer.serve(Uri.parse(app.getString(R.string.store_url)).getPort(), new File("stubs/store"));
		// 4096 available blocks of Robolectric's default 4096-byte block give 16,777,216 bytes,
		// above the app's 10,485,760-byte minimum.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 4096, 4096, 4096);
		manager.init(app);
		for (DownLoadBean bean : manager.getBeans()) {
			manager.delete(bean.getResPackageName());
		}
	}

	/** Runs the main thread until done holds, ten seconds at most. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before the first sleep, so one that already holds costs no
		// wait; each of up to 500 rounds of 20 ms idles the main looper so posted results get
		// handled.
		boolean held = done.getAsBoolean();
		for (int i = 0; i < 500 && !held; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			held = done.getAsBoolean();
		}
		assertTrue(held);
	}

	private Intent nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call yields a later start;
		// the one-slot array carries the intent out of the lambda.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	private static Intent withUrl(String url) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("url", url);
		hashMap.put("title", "Home");
		// Screens read url and title from this map under the key hashMap; the title Home is
		// checked later on the title bar.
		return new Intent().putExtra("hashMap", hashMap);
	}

	/** The list of the shown page, once it holds the server's items. */
	private static ListView shownPage(TablistActivity activity) throws Exception {
		ViewPager pager = activity.findViewById(R.id.viewpager);
		ListView[] page = new ListView[1];
		// FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
		// which finds the shown page. The first child of its view is taken as the list, and the
		// wait lasts until that list has items.
		waitFor(() -> pager.getAdapter() != null && (page[0] = (ListView) ((ViewGroup) activity
				.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":"
						+ pager.getCurrentItem()).getView()).getChildAt(0)).getCount() > 0);
		return page[0];
	}

	private static TablistActivity startHome() {
		return Robolectric.buildActivity(TablistActivity.class, withUrl("home.json")).setup().get();
	}

	/** The README's start: the launcher, followed to the home tab list, printing what shows. */
	@Test
	public void startOpensHomeTabListAndMakesShortcutOnce() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Waiting for the splash to finish first means its hand-off intent is already queued.
		waitFor(splash::isFinishing);
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView page = shownPage(main);
		ViewGroup tabs = main.findViewById(R.id.tabRow);
		StringBuilder screen = new StringBuilder("Tabs (* shown):");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			screen.append(tabs.getChildAt(i).isSelected() ? " *" : " ").append(((TextView) tabs.getChildAt(i)).getText());
		}
		for (int i = 0; i < page.getCount(); i++) {
			screen.append("\n  ").append(((ListItem) page.getItemAtPosition(i)).getName());
		}
		System.out.println(screen);

		// The first launch sent one shortcut request, and a second launch, run to its end, must
		// send none.
		assertEquals(1, shortcuts());
		waitFor(Robolectric.setupActivity(SplashActivity.class)::isFinishing);
		assertEquals(1, shortcuts());
	}

	private long shortcuts() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
	}

	@Test
	public void startFailureNoticeFollowsFreeSpace() throws Exception {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		waitFor(splash::isFinishing);
		assertEquals(app.getString(R.string.splash_error_text), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Dropping the registered stats leaves the data directory with no room; with the network
		// still off, the latest notice becomes noSDspace.
		ShadowStatFs.reset();
		waitFor(Robolectric.setupActivity(SplashActivity.class)::isFinishing);
		assertEquals(app.getString(R.string.noSDspace), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabListShowsATitleAndPagePerTypeTheMarkedOneAndTheAd() throws Exception {
		TablistActivity activity = startHome();
		ListView page = shownPage(activity);
		ViewGroup tabs = activity.findViewById(R.id.tabRow);
		ViewPager pager = activity.findViewById(R.id.viewpager);
		// The served home list gives five titles and five pages; the title at index 2 starts
		// selected, and its page's first item is Chess.
		assertEquals(5, tabs.getChildCount());
		assertEquals(5, pager.getAdapter().getCount());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertEquals("Chess", ((TextView) page.getAdapter().getView(0, null, page).findViewById(R.id.itemName)).getText());
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(0).isSelected());

		// The tab list also started the ad screen, whose web view loads the ad address.
		AdActivity ad = Robolectric.buildActivity(AdActivity.class, nextStarted()).setup().get();
		assertEquals("http://example.com/ad", shadowOf((WebView) shadowOf(ad).getContentView()).getLastLoadedUrl());
		// The first child of titleLy is the title bar: the back button at index 0, the title at
		// index 1.
		ViewGroup titleBar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.titleLy)).getChildAt(0);
		assertEquals("Home", ((TextView) titleBar.getChildAt(1)).getText());
		titleBar.getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuRefreshesThePageAndOpensScreens() throws Exception {
		TablistActivity activity = startHome();
		shownPage(activity);
		// Takes the ad screen's start off the queue, so later calls see only the menu's screens.
		nextStarted();
		activity.onOptionsItemSelected(new RoboMenuItem(1));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		Class[] screens = {DownloadActivity.class, HelpActivity.class, AboutActivity.class};
		// Items 2 to 4 open screens[item - 2]. The download screen is not built here; help and
		// about are closed through their close button.
		for (int item = 2; item <= 4; item++) {
			activity.onOptionsItemSelected(new RoboMenuItem(item));
			Intent next = nextStarted();
			assertEquals(screens[item - 2].getName(), next.getComponent().getClassName());
			if (item > 2) {
				ControlActivity screen = (ControlActivity) Robolectric.buildActivity(screens[item - 2], next).setup().get();
				screen.findViewById(R.id.close).performClick();
				assertTrue(screen.isFinishing());
			}
		}
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		activity.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentsLoadPageAfterPageToTheEnd() throws Exception {
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, withUrl("comments1.json"))
				.setup().get();
		ListView list = (ListView) shadowOf(activity).getContentView();
		// comments1.json yields three comments and an empty nextUrl, so there is no further page.
		waitFor(() -> list.getCount() == 3 && !activity.isLoading);
		assertEquals("", activity.nextUrl);
		// A scroll showing items 0 to 2 of 3 reaches the end, yet it starts no load because
		// nextUrl is empty.
		new CommentsScrollListener(activity).onScroll(list, 0, 3, 3);
		assertFalse(activity.isLoading);
	}

	@Test
	public void pageButtonDownloadsTheServedFile() throws Exception {
		ListView page = shownPage(startHome());
		// The first item's button starts the download; the button's label reads Done when the
		// download ends.
		page.getAdapter().getView(0, null, page).findViewById(R.id.itemDownload).performClick();
		waitFor(() -> "Done".equals(((TextView) page.getAdapter().getView(0, null, page)
				.findViewById(R.id.itemDownload)).getText()));
		assertEquals("sample app file\n",
				new String(Files.readAllBytes(new File(manager.getBean("org.sample.chess").getResPath()).toPath())));
	}

	private void download(String id, String path) {
		// The item carries the download: id names the bean, path is the file fetched, and click is
		// the address that the detail button later opens.
		ListItem item = new ListItem();
		item.setId(id);
		item.setPath(path);
		item.setClick("home.json");
		HashMap params = new HashMap();
		params.put("DOWNLOAD_ACTION", "2");
		CrlService.execute(new ServiceRequest(104, "action:download", params, app, null,
				DownloadListener.getInstance(), item, "ui_manage"));
	}

	private int status(String id) {
		// -1 marks a deleted or never-made download.
		return manager.getBean(id) == null ? -1 : manager.getBean(id).getResStatus();
	}

	/** Its buttons pause, resume, retry, open, detail and delete; one group is open at most. */
	@Test
	public void downloadScreenActsOnItsGroups() throws Exception {
		// This server sends 100 bytes and then holds the rest until a permit is released, which
		// keeps org.slow in mid-download for the pause.
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		Semaphore release = new Semaphore(0);
		slow.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[100]);
			exchange.getResponseBody().flush();
			release.acquireUninterruptibly();
			exchange.getResponseBody().write(new byte[100]);
			exchange.close();
		});
		slow.start();
		download("org.sample.snake", "missing.apk");
		download("org.slow", "http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.apk");
		download("org.sample.chess", "app.apk");
		// Waits until snake and chess reach their final statuses and the slow download has written
		// some bytes.
		waitFor(() -> status("org.sample.snake") == 5 && status("org.sample.chess") == 8
				&& new File(manager.getBean("org.slow").getResPath()).length() > 0);
		DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
		DownloadAdapter adapter = activity.adapter;
		assertEquals(3, adapter.getGroupCount());
		int slowAt = adapter.getGroupIndex(manager.getBean("org.slow"));
		View toggle = adapter.getGroupView(slowAt, false, null, activity.listView).findViewById(R.id.toggle);
		toggle.performClick();
		waitFor(() -> status("org.slow") == 3 && activity.pendingBeans.size() == 2);

		// Opening group 1 after group 0 leaves only group 1 expanded; clicking it again collapses
		// it, recorded as expandedGroup -1.
		adapter.getGroupView(0, false, null, activity.listView).performClick();
		View group = adapter.getGroupView(1, false, null, activity.listView);
		group.performClick();
		assertTrue(activity.listView.isGroupExpanded(1) && !activity.listView.isGroupExpanded(0));
		group.performClick();
		assertEquals(-1, activity.expandedGroup);

		// Nine permits let the held request, and any request after it, send the rest of their
		// bytes.
		release.release(9);
		toggle.performClick();
		waitFor(() -> status("org.slow") == 8 && adapter.getGroupCount() == 3);
		// Kept so it can be compared by identity: downloadAll retries this download with a new
		// bean.
		DownLoadBean failed = manager.getBean("org.sample.snake");
		activity.findViewById(R.id.downloadAll).performClick();
		waitFor(() -> manager.getBean("org.sample.snake") != failed);

		View child = adapter.getChildView(adapter.getGroupIndex(manager.getBean("org.sample.chess")), 0, true,
				null, activity.listView);
		child.findViewById(R.id.open).performClick();
		assertEquals("application/vnd.android.package-archive", nextStarted().getType());
		child.findViewById(R.id.detail).performClick();
		assertEquals("home.json", ((HashMap) nextStarted().getSerializableExtra("hashMap")).get("url"));

		String file = manager.getBean("org.sample.chess").getResPath();
		// Deleting from the last group down keeps the indices of groups not yet deleted valid as
		// groups vanish.
		for (int i = 2; i >= 0; i--) {
			adapter.getChildView(i, 0, true, null, activity.listView).findViewById(R.id.delete).performClick();
		}
		waitFor(() -> adapter.getGroupCount() == 0);
		assertFalse(new File(file).exists());
		download("org.sample.chess", "app.apk");
		waitFor(() -> status("org.sample.chess") == 8);
		activity.findViewById(R.id.retry).performClick();
		assertEquals(1, adapter.getGroupCount());
		slow.stop(0);
	}
}

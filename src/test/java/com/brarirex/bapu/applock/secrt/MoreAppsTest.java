/*
 * Tests the exit screen reached by Back on the main screen, and its grid of apps fetched from a
 * local catalog server. Class-wide setup starts CatalogServer on a free loopback port and points
 * the JVM's HTTP proxy properties at it, so the screen's catalog requests reach that server.
 * Teardown clears those properties and stops the server. The listing test reads its expected names
 * from the same catalog.tsv the server answers from, so changing the data changes both sides
 * together.
 */
package com.brarirex.bapu.applock.secrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import catalog.CatalogServer;

/** The exit screen and its more-apps catalog, served by the stand-in in stubs/catalog. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * The path is relative, so it resolves against the working directory. Both the server and the
     * expected-name reading depend on it finding catalog.tsv.
     */
    private static final File CATALOG_DATA = new File("stubs/catalog/data");
    private static HttpServer catalog;

    @BeforeClass
    public static void startTheCatalog() throws Exception {
        // Port 0 lets the server take any free port; the proxy port below is read back from its
        // address.
        catalog = CatalogServer.start(0, CATALOG_DATA);
        // These JVM-wide properties must be set before any test builds MoreApps, because the
        // screen's requests reach the server only while they hold.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(catalog.getAddress().getPort()));
    }

    @AfterClass
    public static void stopTheCatalog() {
        // Cleared before stopping, so later test classes in the same JVM don't route HTTP to a
        // closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        catalog.stop(0);
    }

    @Test
    public void backOnTheMainScreenOpensTheExitScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theCatalogsAppsAreListedAndOpenTheirLinks() throws Exception {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(new File(CATALOG_DATA, "catalog.tsv").toPath())) {
            // Only rows of category "Applock Advance" count, with column 1 as the app name. The
            // count check below holds only if the screen asks for this category.
            if (line.startsWith("Applock Advance\t")) {
                names.add(line.split("\t")[1]);
            }
        }
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
        // The grid is read only after AsyncTasks.finish(), because the catalog fetch starts during
        // setup and the adapter count is compared straight after.
        AsyncTasks.finish();

        GridView grid = (GridView) moreApps.findViewById(R.id.gridView1);
        assertEquals(names.size(), grid.getAdapter().getCount());
        // Order matters: row i must show the name from the i-th matching line of the file.
        for (int i = 0; i < names.size(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            assertEquals(names.get(i), ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        }
        // Position 1 is the second app, so the category needs at least two apps. The expected link
        // is MoreApps.records at that same index.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(MoreApps.records.get(1).getLink(), open.getData().toString());

        moreApps.findViewById(R.id.iv_no).performClick();
        assertEquals(Splash.class.getName(), shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how the offline case is simulated; the toast is expected
        // straight after setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
        assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
        // For iv_yes only finishing is checked, unlike iv_no above, which must also start Splash.
        moreApps.findViewById(R.id.iv_yes).performClick();
        assertTrue(moreApps.isFinishing());
    }
}

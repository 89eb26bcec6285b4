/*
 * Drives the whole app under Robolectric against a local RadioServer that is started before each
 * test. MainActivity is launched through StartApp, and waitUntil polls until asynchronous API
 * replies land. The helpers find, click and read views, idling the main looper after clicks so
 * posted callbacks run. Tests walk user flows end to end and check the activity, its stored
 * parameters and shadowed system services. Expected names and counts come from the server's set of
 * ten radios.
 */
package com.brivano.hollande;

import android.Manifest;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivano.hollande.include.Menu;
import com.brivano.widget.StackWidgetProvider;
import com.brivano.widget.StackWidgetService;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import server.RadioServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brivano.hollande.StartApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private RadioServer server;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        server = new RadioServer();
        a = StartApp.launch(null);
    }

    @After
    public void tearDown() {
        a.player.stop();
        server.stop();
    }

    /**
     * Waits until the list's radio names match the given ones exactly and in order. With no
     * arguments it waits for an empty list.
     */
    private void waitNames(String... names) {
        waitUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (UneRadio r : a.myListViewRadio.radios)
                shown.add(r.NOM);
            return shown.equals(Arrays.asList(names));
        });
    }

    private View row(int position) {
        RecyclerView rv = a.findViewById(R.id.listView_radio);
        // Measures and lays out the list at 9000 px square so the requested row is bound. Without
        // a layout, findViewHolderForAdapterPosition has no holder to return.
        int spec = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 9000, 9000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int id) {
        return a.findViewById(id).isShown();
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void state(int etat) {
        // Polls the GestionRadio state: 0 playing, 1 buffering, 2 stopped, 3 error.
        waitUntil(() -> a.mGestionRadio.getEtatCourant() == etat);
    }

    private void yes() {
        // Clicks the yes button of the most recent dialog, so a popup must have been opened just
        // before.
        ShadowDialog.getLatestDialog().findViewById(R.id.rating_button_yes).performClick();
    }

    private void page(Menu.page p) {
        assertEquals(p, a.menu.getPageActive());
    }

    private void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startListsTheDirectoryRadios() {
        page(Menu.page.LIST_RADIO);
        // With the stored defaults, sort CLICS and order DESC, the server returns the radios in
        // this order.
        waitNames("NPO Radio 1", "NPO Radio 2", "Radio 538", "Qmusic", "NPO 3FM", "Sky Radio", "SLAM!", "NPO Klassiek", "Radio Rijnmond", "RTV Utrecht");
    }

    @Test
    public void directoryDownShowsRefreshThatReloads() throws Exception {
        // Launching with the server down leaves only the refresh icon, which launch accepts as
        // ready. After the server restarts, tapping refresh must bring back all ten radios.
        server.stop();
        a = StartApp.launch(null);
        server = new RadioServer();
        click(R.id.iv_refresh);
        waitUntil(() -> a.myListViewRadio.getItemCount() == 10);
    }

    @Test
    public void playThenStop() {
        row(1).performClick();
        // Right after the click the state is 1 while the player prepares, then the wait expects 0
        // and a playing player.
        assertEquals(1, a.mGestionRadio.getEtatCourant());
        waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0 && a.player.isPlaying());
        page(Menu.page.DETAIL);
        assertEquals("NPO Radio 2", text(R.id.tv_player_nom));
        // Play/pause toggles between 2 and 0, and the stop button also returns to the list page.
        click(R.id.imageView_btPlayPause);
        state(2);
        click(R.id.imageView_btPlayPause);
        state(0);
        click(R.id.iv_bt_stop);
        state(2);
        page(Menu.page.LIST_RADIO);
    }

    @Test
    public void aStreamThatFailsEndsInError() {
        // Registers an IOException for the first radio's stream URL so the shadow player fails to
        // prepare it, which must end in state 3.
        ShadowMediaPlayer.addException(DataSource.toDataSource(a.myListViewRadio.radios.get(0).URL), new IOException("unreachable"));
        row(0).performClick();
        state(3);
    }

    @Test
    public void likedRadiosAreTheFavourites() {
        // A long click toggles the like, and liked rows start with a heart character. The
        // favourites tab lists liked radios in list order.
        row(0).performLongClick();
        row(2).performLongClick();
        assertTrue(((TextView) row(0)).getText().toString().startsWith("\u2665"));
        click(R.id.onglet_fav);
        waitNames("NPO Radio 1", "Radio 538");
        // Row 0 is now the first favourite, so this long click unlikes it and reopening the tab
        // leaves only the other one.
        row(0).performLongClick();
        click(R.id.onglet_fav);
        waitNames("Radio 538");
    }

    @Test
    public void searchThenBack() {
        click(R.id.bt_menu_search);
        EditText et = a.findViewById(R.id.etBarInputSearchText);
        et.setText("npo radio");
        // The search action also stores the query, so getSearchText returns it afterwards.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitNames("NPO Radio 1", "NPO Radio 2");
        assertEquals("npo radio", a.myBddParam.getSearchText());
        et.setText("nothing like this");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shown(R.id.tv_no_radios));
        // The first back press clears the search text and reloads all ten radios. The second
        // leaves the search and returns to the list page.
        a.onBackPressed();
        assertEquals("", et.getText().toString());
        waitUntil(() -> a.myListViewRadio.getItemCount() == 10);
        a.onBackPressed();
        page(Menu.page.LIST_RADIO);
    }

    @Test
    public void categoryFiltersTheList() {
        // Waits for the categories request to fill four entries before the grid is opened.
        waitUntil(() -> a.jDataPA.CATEGORIES.size() == 4);
        click(R.id.bt_menu_search);
        click(R.id.include_bar_categorie);
        GridView grid = a.findViewById(R.id.include_page_categorie);
        // Grid position 2 selects category id 2, labelled News, which keeps three radios.
        grid.performItemClick(null, 2, 0);
        assertEquals(2, a.pageCategorie.rvCategorieSelection.selectedCategorieId);
        assertEquals("News", text(R.id.include_bar_categorie));
        waitNames("NPO Radio 1", "Radio Rijnmond", "RTV Utrecht");
    }

    @Test
    public void sortTabsAreSavedForTheNextLaunch() {
        click(R.id.onglet_az);
        // Tapping onglet_az sorts by NOM ascending, and a relaunch must read both values back from
        // storage.
        waitUntil(() -> a.myListViewRadio.radios.get(0).NOM.equals("NPO 3FM"));
        a = StartApp.launch(null);
        assertEquals("NOM", a.sortBy);
        assertEquals("ASC", a.orderBy);
    }

    @Test
    public void cityFilterAsksLocationThenFilters() {
        click(R.id.include_bar_ville);
        // The city bar first requests the location permission with the activity's request code.
        // The test then grants it, enables GPS with a last known location, and makes the shadow
        // geocoder answer Amsterdam.
        assertEquals(MainActivity.LOCATION_PERMISSION_REQUEST_CODE, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = a.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        Address address = new Address(Locale.US);
        address.setLocality("Amsterdam");
        shadowOf(a.barVille.geocoder).setFromLocation(Arrays.asList(address));
        // The result 0 is PackageManager.PERMISSION_GRANTED. Delivering it by hand lets the
        // activity look up the city and filter the list to three radios.
        a.onRequestPermissionsResult(MainActivity.LOCATION_PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        waitNames("Radio 538", "Qmusic", "SLAM!");
        // Tapping the city bar again removes the filter, and all ten radios return.
        click(R.id.include_bar_ville);
        waitUntil(() -> a.myListViewRadio.getItemCount() == 10);
    }

    @Test
    public void bannerRulesAndRotation() {
        // Setting BANNER_SOUS_LIST on the live parameters shows the bottom banner in portrait, and
        // a landscape configuration change hides it.
        a.gestionApp.getParamGestionApp().BANNER_SOUS_LIST = true;
        a.checkDisplayBanner(Configuration.ORIENTATION_PORTRAIT, false);
        assertTrue(shown(R.id.main_ad_bottom));
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(land);
        assertFalse(shown(R.id.main_ad_bottom));
    }

    @Test
    public void sleepTimerStopsTheRadio() {
        row(0).performClick();
        state(0);
        click(R.id.bt_player_timer);
        type(R.id.et_timer_minutes, "2");
        click(R.id.bt_timer_valider);
        page(Menu.page.DETAIL);
        // After 60 of the 120 seconds the label starts with "01:0", allowing for tick timing, and
        // the active badge shows 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(text(R.id.tv_timer_restant).startsWith("01:0"));
        assertEquals("1", text(R.id.tv_nb_actif));
        // Another 65 seconds passes the two minutes, so playback stops and the badge hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        state(2);
        assertFalse(shown(R.id.tv_nb_actif));
    }

    @Test
    public void alarmOpensTheAppAndPlaysTheRadio() {
        row(2).performClick();
        click(R.id.bt_player_alarm);
        click(R.id.cb_alarm);
        assertEquals("1", text(R.id.tv_nb_actif));
        // Enabling the alarm schedules a pending intent. Relaunching with its saved intent must
        // play row 2's radio and keep the alarm active.
        Intent intent = shadowOf(shadowOf(a.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        a.player.stop();
        a = StartApp.launch(intent);
        state(0);
        assertEquals("Radio 538", a.mGestionRadio.getRadioCourante().NOM);
        assertTrue(a.objAlarm.active);
    }

    @Test
    public void addARadioThenFindIt() {
        click(R.id.bt_menu_menu);
        // Back closes the menu, so the test reopens it directly to reach the add-radio entry.
        a.onBackPressed();
        assertFalse(a.pageMenu.isDisplayed());
        a.pageMenu.setDisplayed(true);
        click(R.id.menu_ajout);
        page(Menu.page.MAJ_FLUX);
        // An empty form must be refused with a toast before a filled one is accepted by the
        // server.
        click(R.id.bt_ajout_envoyer);
        waitToast("The name and the stream URL are required");
        type(R.id.et_ajout_nom, "Radio Veronica");
        type(R.id.et_ajout_url, "http://example.org/v.mp3");
        click(R.id.bt_ajout_envoyer);
        waitToast("Thank you, the radio has been added");
        a.myListViewRadio.reload("veronica");
        waitNames("Radio Veronica");
    }

    @Test
    public void privacyDeletesTheLikes() {
        row(0).performLongClick();
        click(R.id.bt_menu_menu);
        click(R.id.menu_privacy);
        page(Menu.page.PRIVACY);
        // The server-side delete clears the likes, so the favourites tab then lists nothing.
        click(R.id.bt_privacy_delete);
        waitToast("Your data has been deleted");
        click(R.id.onglet_fav);
        waitNames();
    }

    @Test
    public void logoIsSentForTheCurrentRadio() throws Exception {
        row(0).performClick();
        File image = File.createTempFile("logo", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // The server echoes the byte count of the upload. The same file sent back through
        // onActivityResult with request code 1 must produce the unreadable-image toast.
        a.pagePlayer.sendPhoto(image.getPath());
        waitToast("Logo received (4 bytes)");
        a.onActivityResult(1, MainActivity.RESULT_OK, new Intent(null, Uri.fromFile(image)));
        waitToast("The image can't be read");
    }

    @Test
    public void popupsYesPaths() {
        // The rating popup's yes opens the store page, remove-ads reports that purchase is
        // unavailable, and the podcast popup opens the campaign link.
        a.openRating();
        yes();
        assertEquals("market://details?id=com.brivano.hollande", shadowOf(a).getNextStartedActivity().getDataString());
        a.openPopupRemoveAds(true);
        yes();
        assertEquals("Purchase not available", ShadowToast.getTextOfLatestToast());
        Campagne campagne = new Campagne();
        campagne.link = "https://example.org/podcasts";
        a.openPopupPodcast(campagne);
        yes();
        assertEquals(campagne.link, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void paramRemoveAdsShowsTheOfferUntilPaid() {
        ParamGestionApp param = new ParamGestionApp();
        param.REMOVE_ADS = true;
        // REMOVE_ADS delivered through the app-manager event shows the remove-ads button in place
        // of the like button. A reported purchase then stores the flag and hides the menu entry.
        a.gestionApp.onEvent.onParamReceived(param);
        assertTrue(shown(R.id.imageView_btRemoveAds));
        assertFalse(shown(R.id.iv_bt_like));
        a.myInApp.onEvent.hasAdsRemoved();
        assertTrue(a.myBddParam.isAdsRemoved());
        assertFalse(a.pageMenu.ll_remove_ads.isShown());
    }

    @Test
    public void widgetRowsPlayTheRadio() {
        // A widget must exist before the factory loads its rows, and the factory must expose all
        // ten radios.
        shadowOf(AppWidgetManager.getInstance(a)).createWidget(StackWidgetProvider.class, com.radios.radiolib.R.layout.widget_stack);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(StackWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        assertEquals(10, factory.getCount());
        // Launching with the fourth radio's JSON in the "radio" extra must start playing that
        // radio.
        a = StartApp.launch(new Intent().putExtra("radio", a.myListViewRadio.radios.get(3).toJson()));
        state(0);
        assertEquals("Qmusic", a.mGestionRadio.getRadioCourante().NOM);
    }
}

package com.brivano.hollande;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivano.hollande.include.Menu;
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
import java.util.function.BooleanSupplier;

import server.RadioServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private RadioServer server;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        server = new RadioServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        a = start(null);
    }

    @After
    public void tearDown() {
        a.player.stop();
        server.stop();
    }

    private MainActivity start(Intent intent) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> m.myListViewRadio.getItemCount() > 0);
        return m;
    }

    private void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(a == null ? android.os.Looper.getMainLooper() : a.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (UneRadio r : a.myListViewRadio.radios)
            names.add(r.NOM);
        return names;
    }

    private View row(int position) {
        RecyclerView rv = a.findViewById(R.id.listView_radio);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 9000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(a.getMainLooper()).idle();
    }

    private void clickDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    private void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startListsTheDirectoryRadios() throws Exception {
        assertEquals(Menu.page.LIST_RADIO, a.menu.getPageActive());
        String json = new String(Files.readAllBytes(new File("stubs/radios.json").toPath()), "UTF-8");
        assertEquals(10, names().size());
        for (String name : names())
            assertTrue(json.contains("\"" + name + "\""));
        assertEquals("NPO Radio 1", ((TextView) row(0)).getText().toString());
    }

    @Test
    public void directoryDownShowsRefreshThatReloads() throws Exception {
        server.stop();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> m.findViewById(R.id.iv_refresh).getVisibility() == View.VISIBLE);
        server = new RadioServer();
        m.findViewById(R.id.iv_refresh).performClick();
        waitUntil(() -> m.myListViewRadio.getItemCount() == 10);
    }

    @Test
    public void playThenStop() {
        row(1).performClick();
        assertEquals(1, a.mGestionRadio.getEtatCourant());
        waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0);
        assertEquals(Menu.page.DETAIL, a.menu.getPageActive());
        assertEquals("NPO Radio 2", ((TextView) a.findViewById(R.id.tv_player_nom)).getText().toString());
        assertTrue(a.player.isPlaying());
        click(R.id.imageView_btPlayPause);
        assertEquals(2, a.mGestionRadio.getEtatCourant());
        assertTrue(!a.player.isPlaying());
        click(R.id.imageView_btPlayPause);
        waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0);
        click(R.id.iv_bt_stop);
        assertEquals(2, a.mGestionRadio.getEtatCourant());
        assertEquals(Menu.page.LIST_RADIO, a.menu.getPageActive());
    }

    @Test
    public void aStreamThatFailsEndsInError() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(a.myListViewRadio.radios.get(0).URL), new IOException("unreachable"));
        row(0).performClick();
        assertEquals(3, a.mGestionRadio.getEtatCourant());
        assertTrue(!a.player.isPlaying());
    }

    @Test
    public void likedRadiosAreTheFavourites() {
        row(0).performLongClick();
        row(2).performLongClick();
        assertTrue(((TextView) row(0)).getText().toString().startsWith("\u2665"));
        click(R.id.onglet_fav);
        waitUntil(() -> names().equals(Arrays.asList("NPO Radio 1", "Radio 538")));
        row(0).performLongClick();
        click(R.id.onglet_fav);
        waitUntil(() -> names().equals(Arrays.asList("Radio 538")));
        click(R.id.bt_menu_list);
        waitUntil(() -> names().size() == 10);
    }

    @Test
    public void searchThenBack() {
        click(R.id.bt_menu_search);
        assertEquals(Menu.page.SEARCH, a.menu.getPageActive());
        EditText et = a.findViewById(R.id.etBarInputSearchText);
        et.setText("npo radio");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> names().equals(Arrays.asList("NPO Radio 1", "NPO Radio 2")));
        assertEquals("npo radio", a.myBddParam.getSearchText());
        et.setText("nothing like this");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> a.findViewById(R.id.tv_no_radios).getVisibility() == View.VISIBLE);
        a.onBackPressed();
        assertEquals("", et.getText().toString());
        waitUntil(() -> names().size() == 10);
        a.onBackPressed();
        assertEquals(Menu.page.LIST_RADIO, a.menu.getPageActive());
    }

    @Test
    public void categoryFiltersTheList() {
        click(R.id.bt_menu_search);
        click(R.id.include_bar_categorie);
        RecyclerView rv = a.findViewById(R.id.include_page_categorie);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        View news = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("News", ((TextView) news).getText().toString());
        news.performClick();
        assertEquals(2, a.pageCategorie.rvCategorieSelection.selectedCategorieId);
        assertEquals("News", ((TextView) a.findViewById(R.id.include_bar_categorie)).getText().toString());
        waitUntil(() -> names().equals(Arrays.asList("NPO Radio 1", "Radio Rijnmond", "RTV Utrecht")));
    }

    @Test
    public void sortTabsAreSavedForTheNextLaunch() {
        click(R.id.onglet_az);
        waitUntil(() -> names().get(0).equals("NPO 3FM") && names().get(9).equals("SLAM!"));
        MainActivity next = start(null);
        assertEquals("NOM", next.sortBy);
        assertEquals("ASC", next.orderBy);
    }

    @Test
    public void cityFilterAsksLocationThenFilters() {
        click(R.id.include_bar_ville);
        assertEquals(MainActivity.LOCATION_PERMISSION_REQUEST_CODE, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = a.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.37);
        location.setLongitude(4.89);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.US);
        address.setLocality("Amsterdam");
        shadowOf(a.barVille.geocoder).setFromLocation(Arrays.asList(address));
        a.onRequestPermissionsResult(MainActivity.LOCATION_PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> names().equals(Arrays.asList("Radio 538", "Qmusic", "SLAM!")));
        click(R.id.include_bar_ville);
        waitUntil(() -> names().size() == 10);
    }

    @Test
    public void rotationRebuildsTheGridAndHidesBanners() {
        a.gestionApp.getParamGestionApp().BANNER_SOUS_LIST = true;
        a.checkDisplayBanner(Configuration.ORIENTATION_PORTRAIT, false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_ad_bottom).getVisibility());
        a.checkDisplayBanner(Configuration.ORIENTATION_PORTRAIT, true);
        assertEquals(View.GONE, a.findViewById(R.id.main_ad_bottom).getVisibility());
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.getResources().getConfiguration().setTo(land);
        a.onConfigurationChanged(land);
        assertEquals(View.GONE, a.findViewById(R.id.main_ad_bottom).getVisibility());
    }

    @Test
    public void sleepTimerStopsTheRadio() {
        row(0).performClick();
        waitUntil(() -> a.mGestionRadio.getEtatCourant() == 0);
        click(R.id.bt_player_timer);
        ((EditText) a.findViewById(R.id.et_timer_minutes)).setText("2");
        click(R.id.bt_timer_valider);
        assertEquals(Menu.page.DETAIL, a.menu.getPageActive());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(((TextView) a.findViewById(R.id.tv_timer_restant)).getText().toString().startsWith("01:0"));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_nb_actif)).getText().toString());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals(2, a.mGestionRadio.getEtatCourant());
        assertEquals(View.GONE, a.findViewById(R.id.tv_nb_actif).getVisibility());
    }

    @Test
    public void alarmOpensTheAppAndPlaysTheRadio() {
        row(2).performClick();
        click(R.id.bt_player_alarm);
        assertEquals(Menu.page.ALARM, a.menu.getPageActive());
        click(R.id.cb_alarm);
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_nb_actif)).getText().toString());
        Intent intent = shadowOf(shadowOf(a.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        a.player.stop();
        MainActivity woken = start(intent);
        waitUntil(() -> woken.mGestionRadio.getEtatCourant() == 0);
        assertEquals("Radio 538", woken.mGestionRadio.getRadioCourante().NOM);
        assertTrue(woken.objAlarm.active);
    }

    @Test
    public void addARadioThenFindIt() {
        click(R.id.bt_menu_menu);
        click(R.id.menu_ajout);
        assertEquals(Menu.page.MAJ_FLUX, a.menu.getPageActive());
        click(R.id.bt_ajout_envoyer);
        waitToast("The name and the stream URL are required");
        ((EditText) a.findViewById(R.id.et_ajout_nom)).setText("Radio Veronica");
        ((EditText) a.findViewById(R.id.et_ajout_url)).setText("http://example.org/veronica.mp3");
        click(R.id.bt_ajout_envoyer);
        waitToast("Thank you, the radio has been added");
        a.myListViewRadio.reload("veronica");
        waitUntil(() -> names().equals(Arrays.asList("Radio Veronica")));
    }

    @Test
    public void privacyDeletesTheLikes() {
        row(0).performLongClick();
        click(R.id.bt_menu_menu);
        click(R.id.menu_privacy);
        assertEquals(Menu.page.PRIVACY, a.menu.getPageActive());
        click(R.id.bt_privacy_delete);
        waitToast("Your data has been deleted");
        click(R.id.onglet_fav);
        waitUntil(() -> a.findViewById(R.id.tv_no_radios).getVisibility() == View.VISIBLE);
        a.onBackPressed();
        assertEquals(Menu.page.LIST_RADIO, a.menu.getPageActive());
    }

    @Test
    public void logoIsSentForTheCurrentRadio() throws Exception {
        row(0).performClick();
        File image = File.createTempFile("logo", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        a.pagePlayer.sendPhoto(image.getPath());
        waitToast("Logo received (4 bytes)");
        assertEquals(4, server.logos.get(1).length);
    }

    @Test
    public void menuPageOpensAndBackClosesIt() {
        click(R.id.bt_menu_menu);
        assertTrue(a.pageMenu.isDisplayed());
        a.onBackPressed();
        assertTrue(!a.pageMenu.isDisplayed());
        assertEquals(Menu.page.LIST_RADIO, a.menu.getPageActive());
    }

    @Test
    public void popupsYesPaths() {
        a.openRating();
        clickDialog(R.id.rating_button_yes);
        assertEquals("market://details?id=com.brivano.hollande", shadowOf(a).getNextStartedActivity().getDataString());
        a.openPopupRemoveAds(true);
        clickDialog(R.id.rating_button_yes);
        assertEquals("Purchase not available", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.myBddParam.isAdsRemoved());
        Campagne campagne = new Campagne();
        campagne.link = "https://example.org/podcasts";
        a.openPopupPodcast(campagne);
        clickDialog(R.id.rating_button_yes);
        assertEquals(campagne.link, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void paramRemoveAdsShowsTheOfferUntilPaid() {
        ParamGestionApp param = new ParamGestionApp();
        param.REMOVE_ADS = true;
        a.gestionApp.onEvent.onParamReceived(param);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_remove_ads).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView_btRemoveAds).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_bt_like).getVisibility());
        a.myInApp.onEvent.hasAdsRemoved();
        assertTrue(a.myBddParam.isAdsRemoved());
        assertEquals(View.GONE, a.findViewById(R.id.ll_remove_ads).getVisibility());
    }

    @Test
    public void widgetRowsPlayTheRadio() {
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(StackWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        assertEquals(10, factory.getCount());
        Intent fillIn = new Intent(a, MainActivity.class).putExtra("radio", a.myListViewRadio.radios.get(3).toJson());
        MainActivity m = start(fillIn);
        waitUntil(() -> m.mGestionRadio.getEtatCourant() == 0);
        assertEquals("Qmusic", m.mGestionRadio.getRadioCourante().NOM);
    }
}

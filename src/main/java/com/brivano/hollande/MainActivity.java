/*
 * Runs the main screen of a radio-streaming app. onCreate builds each screen part (menu, bars,
 * pages and the radio list) from its included layout and routes their listener callbacks back into
 * this activity. It then creates the player, the ad and parameter manager (gestionApp) and the
 * in-app purchase helper. Playback state is shared through mGestionRadio, which holds the current
 * radio and a numeric state, and through the list adapter's radio in progress. List clicks, bar
 * buttons and player callbacks all lead to playRadio, stopRadio and refreshAffichage, and
 * refreshAffichage reads that shared state to set the play/pause icon, the buffering display and
 * the banners.
 */
package com.brivano.hollande;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyMainActivity;
import com.radios.radiolib.utils.MyPlayerAbstract;
import com.ravencorp.ravenesslibrary.divers.MyFlurry;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.divers.MyInApp;
import com.ravencorp.ravenesslibrary.divers.MyUtils;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyLoadingAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAutoPromo;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.ravencorp.ravenesslibrarycast.core.MyCast;
import com.brivano.adapter.ListViewRadio;
import com.brivano.hollande.bar.BarCategorie;
import com.brivano.hollande.bar.BarInfosChanson;
import com.brivano.hollande.bar.BarLecture;
import com.brivano.hollande.bar.BarSearch;
import com.brivano.hollande.bar.BarVille;
import com.brivano.hollande.include.Menu;
import com.brivano.hollande.include.PageMenu;
import com.brivano.hollande.onglet_order.OngletOrder;
import com.brivano.hollande.page.PageAjout;
import com.brivano.hollande.page.PageAlarm;
import com.brivano.hollande.page.PageCategorie;
import com.brivano.hollande.page.PagePlayer;
import com.brivano.hollande.page.PagePrivacy;
import com.brivano.hollande.page.PageTimer;
import com.brivano.objet.JsonData;
import com.brivano.objet.JsonDataNeedsPageAjoutRadio;
import com.brivano.utils.GestionRadio;
import com.brivano.utils.MyBdd;
import com.brivano.utils.MyBddParam;
import com.brivano.utils.MyBuffering;
import com.brivano.utils.MyDetailNative;
import com.brivano.utils.MyGestionApp;
import com.brivano.utils.MyPlayer;
import com.brivano.utils.MyViewAds;
import com.brivano.utils.WsApi;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class MainActivity extends MyMainActivity {

    /**
     * Request code for the location permission; onRequestPermissionsResult compares against it
     * and, when fine location is granted, asks barVille for a location.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Key handed to MyFlurry.initFlurry at the start of onCreate, before any analytics event is
     * logged.
     */
    public static final String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
    public MyGestionApp gestionApp;
    public MyBddParam myBddParam;
    public Menu menu;
    public BarVille barVille;
    public ListViewRadio myListViewRadio;
    public MyFonts mf;
    public WsApi api;
    /**
     * Loaded from myBddParam in onCreate; stays null until then and afterwards holds whatever the
     * parameter store returned.
     */
    public ObjAlarm objAlarm = null;
    public LinearLayout ll_native_ads;
    public BarSearch barSearch;
    public BarInfosChanson barInfosChanson;
    public InputMethodManager imm;
    public GestionRadio mGestionRadio;
    /**
     * Read from myBddParam at startup and replaced whenever GestionRadio reports new data through
     * reloadListCat, which then refills the selects of pageAjout.
     */
    public JsonDataNeedsPageAjoutRadio jDataPA;
    public BarLecture barLecture;
    public PageMenu pageMenu;
    public PageAjout pageAjout;
    public BarCategorie barCategorie;
    public OngletOrder ongletOrder;
    public PagePrivacy pagePrivacy;
    public PageAlarm pageAlarm;
    public PageTimer pageTimer;
    public PagePlayer pagePlayer;
    public MyDetailNative myDetailNative;
    /**
     * Sort and order settings are read from myBddParam in onCreate; both stay empty strings until
     * then.
     */
    public String sortBy = "";
    public String orderBy = "";
    MyBuffering myBuffering;
    /**
     * Set when gestionApp asks for the remove-ads popup before purchase details are available;
     * skuInAvaliable shows the popup once and then clears the flag.
     */
    boolean removeAdsPopupPending = false;
    PageCategorie pageCategorie;
    /**
     * Read after addNbLaunch has run, so the count includes the current launch; it is passed to
     * initTargetSpot when parameters arrive.
     */
    int nbLaunch;
    SwipeRefreshLayout swipeRefresh;
    /**
     * The three banner containers are always shown or hidden together by checkDisplayBanner.
     */
    private LinearLayout llAdBottom, llAdMiddle;
    private LinearLayout llAdTop;
    private RecyclerView listRecyclerView;

    /**
     * Scans the parallel arrays of a permission result for permName and returns the grant state at
     * the first matching index. It returns false when the name is absent or the arrays are empty.
     * Example: permissions {COARSE, FINE} with results {GRANTED, DENIED}, asked for FINE, gives
     * index 1 and returns false. grantedResults is indexed by the same position, so it must be at
     * least as long as the match index.
     */
    static public boolean isPermissionGranted(String[] permission, int[] grantedResults, String permName) {
        for (int i = 0; i < permission.length; i++) {
            if (permName.equals(permission[i])) {
                return grantedResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Used to tell the list adapter whether the radio list page is the one showing.
     */
    private boolean isListRadioPage() {
        return menu.getPageActive() == Menu.page.LIST_RADIO;
    }

    /**
     * Resets playback in every component: menu icon, list highlight (an empty UneRadio matches no
     * row), player, state holder and buffering indicator. Callers pass false when the player
     * itself reported the stop, pause or error, so the player is not told to stop a second time.
     */
    private void stopRadio(boolean stopPlayer) {
        menu.stopPlaying();
        myListViewRadio.setRadioEnCours(new UneRadio());
        if (stopPlayer)
            player.stop();
        mGestionRadio.setStop();
        myBuffering.stop();
        myListViewRadio.notifyDataSetChanged();
        // Runs last so the icons read the state that setStop has just written.
        refreshAffichage();
    }

    public void LikeRadio() {
        // Flips the like flag of the current radio; the list is then redrawn so its row shows the
        // new like state.
        mGestionRadio.setLikeRevert(mGestionRadio.getRadioCourante());
        myListViewRadio.notifyDataSetChanged();
        refreshAffichage();
    }

    @Override
    public void checkDisplayBanner() {
        // Uses the current orientation and the live keyboard visibility. onConfigurationChanged
        // calls the two-argument form directly with the keyboard taken as closed.
        checkDisplayBanner(getResources().getConfiguration().orientation, KeyboardVisibilityEvent.isKeyboardVisible(this));
    }

    /**
     * Resets the search to all categories. The category id is set to 0 before reload, because
     * reload reads that same field; reloading with empty text and id 0 therefore asks for the
     * unfiltered list. The keyboard is hidden and the category bar and page are collapsed so the
     * screen matches the cleared filter.
     */
    public void clearRecherche() {
        pageCategorie.rvCategorieSelection.selectedCategorieId = 0;
        barSearch.etBarInputSearchText.setText("");
        this.myListViewRadio.reload("", pageCategorie.rvCategorieSelection.selectedCategorieId);
        this.imm.hideSoftInputFromWindow(barSearch.etBarInputSearchText.getWindowToken(), 0);
        barCategorie.setCatSelected(Categorie.createDefautAll(getString(R.string.all)));
        barCategorie.setDisplayed(false);
        pageCategorie.setDisplayed(false);
        this.mGestionRadio.addAction();
    }

    @Override
    public GestionApp getGestionApp() {
        return gestionApp;
    }

    @Override
    public MyRecyclerView getListView() {
        return myListViewRadio;
    }

    public void initListRadio() {
        listRecyclerView.setAdapter(myListViewRadio);
        // The column count is parsed from a string resource, so a value that is not a number there
        // throws NumberFormatException at this point.
        listRecyclerView.setLayoutManager(new GridLayoutManager(this, Integer.valueOf(getString(R.string.gridview_nb_case))));
    }

    /**
     * On API 23 and above this returns true only if storage read access is already granted.
     * Otherwise it opens the system dialog with request code 20 and returns false right away. The
     * answer arrives later in onRequestPermissionsResult, which opens the logo upload alert when
     * access was granted.
     */
    public boolean isStoragePermissionGranted() {
        boolean isGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            } else {
                //Ask for read permission
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        20
                );
                isGranted = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            isGranted = true;
        }

        return isGranted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 carries an image pick. The returned content URI is queried for its
        // MediaStore DATA column to get a file path.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = this.getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // The path stays empty when the cursor is null, has no row, lacks the column or
                // holds null, and that empty path is still passed to sendPhoto.
                String picturePath = "";
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0 && !cursor.isNull(columnIndex))
                        picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }

                Log.i(this.getClass().getSimpleName(), "Récupération de la photo : " + picturePath);
                pagePlayer.sendPhoto(picturePath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the topmost overlay (side menu, category page, history popup), then
        // walks up the pages. Privacy goes to the list and timer or alarm go to the detail page.
        // On search, non-empty text is cleared while the page stays; empty text goes to the list.
        // Detail returns to search when text is present, otherwise to the list. Only other pages
        // fall through to the system back handling.
        if (pageMenu.isDisplayed()) {
            pageMenu.setDisplayed(false);
        } else if (pageCategorie.isDisplayed()) {
            pageCategorie.setDisplayed(false);
        } else if (barInfosChanson.isPopupHistoVisible()) {
            barInfosChanson.closePopupHisto();
        } else if (menu.getPageActive().equals(Menu.page.PRIVACY)) {
            menu.setPageActive(Menu.page.LIST_RADIO);
        } else if (menu.getPageActive().equals(Menu.page.TIMER) || menu.getPageActive().equals(Menu.page.ALARM)) {
            menu.setPageActive(Menu.page.DETAIL);
        } else if (menu.getPageActive().equals(Menu.page.SEARCH)) {
            if (barSearch.etBarInputSearchText.getText().toString().equals("")) {
                menu.setPageActive(Menu.page.LIST_RADIO);
            } else {
                clearRecherche();
            }
        } else if (menu.getPageActive().equals(Menu.page.DETAIL)) {
            if (barSearch.etBarInputSearchText.getText().toString().equals("")) {
                menu.setPageActive(Menu.page.LIST_RADIO);
            } else {
                menu.setPageActive(Menu.page.SEARCH);
            }
        } else {
            super.onBackPressed();
        }
        // Runs on every branch, including after super.onBackPressed.
        refreshAffichage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count comes from a resource that can differ by configuration, so the grid
        // layout manager is rebuilt on every change. Ads in the list are allowed only in
        // portrait.
        listRecyclerView.setLayoutManager(new GridLayoutManager(this, Integer.valueOf(getString(R.string.gridview_nb_case))));
        myListViewRadio.onConfigurationChanged(newConfig);
        pageCategorie.onConfigurationChanged(newConfig);
        // The keyboard is taken as closed here instead of being queried, unlike the no-argument
        // checkDisplayBanner.
        checkDisplayBanner(newConfig.orientation, false);
        myListViewRadio.setAdsAllowToBeDisplayed(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Analytics starts before anything else so later screen setup can log events.
        MyFlurry.initFlurry(this, MY_FLURRY_APIKEY);

        this.mf = new MyFonts(getAssets());

        // Opens the database-backed parameter store. addNbLaunch runs before getNbLaunch below, so
        // nbLaunch counts this start.
        this.myBddParam = new MyBddParam(new MyBdd(this).getLink());

        this.myBddParam.addNbLaunch();
        sortBy = this.myBddParam.getSortBy();
        orderBy = this.myBddParam.getOrderBy();
        // Cached list data from the previous session; it is handed to GestionRadio further down.
        JsonData jsonData = this.myBddParam.getJsonData();
        jDataPA = this.myBddParam.getDataPageAjout();
        objAlarm = this.myBddParam.getAlarm();
        // The web API client is keyed by the radio type string and the identifier kept in
        // myBddParam.
        api = new WsApi(MainActivity.this, getString(R.string.type_radio), myBddParam.getIdentifiant(this));

        llAdBottom = findViewById(R.id.main_ad_bottom);
        llAdMiddle = findViewById(R.id.main_ad_middle);
        llAdTop = findViewById(R.id.main_ad_top);
        ll_native_ads = findViewById(R.id.ll_native_ads);

        menu = new Menu(findViewById(R.id.include_bar_menu_base), this);

        listRecyclerView = this.findViewById(R.id.listView_radio);

        barSearch = new BarSearch(findViewById(R.id.include_bar_search), this);


        myBuffering = new MyBuffering(this.findViewById(R.id.include_bar_buffering), R.id.textView_valueBuffering);

        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setColorSchemeResources(R.color.black, R.color.bleu, R.color.bleu_clair, R.color.bleu_fonce);
        // The refresh spinner shows from the start; swipeRefresh is then handed to the list
        // adapter.
        swipeRefresh.setRefreshing(true);

        pageMenu = new PageMenu(this, findViewById(R.id.include_page_menu));
        // The remove-ads menu entry stays hidden until onParamReceived decides whether ads may be
        // removed.
        pageMenu.ll_remove_ads.setVisibility(View.GONE);


        myDetailNative = new MyDetailNative(this, findViewById(R.id.page_lecture_detail_radio)
                , findViewById(R.id.page_lecture_detail_native)
                , findViewById(R.id.tv_detail_native)
                , findViewById(R.id.vf_detail_lecture)
        );

        barInfosChanson = new BarInfosChanson(findViewById(R.id.rl_blockTitreEtDl), this, findViewById(R.id.container_historic));
        // The song info bar can ask to open the stream-update page.
        barInfosChanson.setOnEvent(new BarInfosChanson.onEvent() {
            @Override
            public void goToMajFlux() {
                menu.setPageActive(Menu.page.MAJ_FLUX);
                refreshAffichage();
            }
        });

        barLecture = new BarLecture(findViewById(R.id.ll_bar_lecture), this);
        barLecture.setOnEvent(new BarLecture.onEvent() {
            @Override
            public void playPause() {
                togglePlayStop();
                refreshAffichage();
            }

            @Override
            public void stopAndclose() {
                stopRadio(true);
                if (barSearch.etBarInputSearchText.getText().toString().equals("")) {
                    menu.setPageActive(Menu.page.LIST_RADIO);
                } else {
                    menu.setPageActive(Menu.page.SEARCH);
                }
                refreshAffichage();
            }

            @Override
            public void toggleLike() {
                // The action is recorded before the like is flipped; pagePlayer is refreshed so
                // the detail page shows the new like state.
                mGestionRadio.addAction();
                MainActivity.this.LikeRadio();
                pagePlayer.refresh();
            }
        });

        pagePlayer = new PagePlayer(findViewById(R.id.include_block_detail_lecture), this);


        pageAjout = new PageAjout(findViewById(R.id.include_block_page_ajouter), this);
        pageAlarm = new PageAlarm(findViewById(R.id.include_block_page_alarm), this);
        pageTimer = new PageTimer(findViewById(R.id.include_block_page_timer), this.mf.getDefautRegular(), this.mf.getDefautBold(), this);
        // After validation, a timer of 0 seconds or less is not started, but navigation still
        // happens. If the current radio has an internal id other than -1, the detail page opens;
        // otherwise the menu's music button is clicked in code, so its own handler decides where
        // to go.
        pageTimer.setOnEventListener(new PageTimer.OnEvent() {
            @Override
            public void onValidate(int nbSeconds) {
                if (nbSeconds > 0) {
                    player.mService.ActivateTimer(nbSeconds);
                }
                if (mGestionRadio.getRadioCourante().getIdInterne() != -1) {
                    mGestionRadio.addAction();
                    menu.setPageActive(Menu.page.DETAIL);
                    refreshAffichage();
                } else {
                    menu.rlBarMenuBaseMusique.performClick();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling always deactivates the timer in the player service.
                player.mService.DeactivateTimer();
            }
        });

        pageCategorie = new PageCategorie(findViewById(R.id.include_page_categorie), this);
        // A category pick closes the page, shows the category in the bar and reloads the list with
        // the id kept in rvCategorieSelection. myListViewRadio is assigned later in onCreate, so
        // the null check covers a pick that arrives before that.
        pageCategorie.setOnEvent(new PageCategorie.onEvent() {
            public void onCategorieSelected(Categorie c) {
                pageCategorie.setDisplayed(false);
                barCategorie.setCatSelected(c);
                if (myListViewRadio != null) {
                    myListViewRadio.reload(pageCategorie.rvCategorieSelection.selectedCategorieId);
                    checkDisplayBanner();
                }
            }
        });

        barVille = new BarVille(findViewById(R.id.include_bar_ville), this
                , findViewById(R.id.container_popup_ville)
                , findViewById(R.id.container_popup_ville_top));

        ongletOrder = new OngletOrder(this, findViewById(R.id.hsv_onglet));

        barCategorie = new BarCategorie(findViewById(R.id.include_bar_categorie), this);
        // Showing the category bar triggers loading of categories; asking for the page opens it.
        barCategorie.setOnEvent(new BarCategorie.onEvent() {
            @Override
            public void isDisplayed() {
                pageCategorie.load();
            }

            @Override
            public void askDisplayPageCategorie() {
                pageCategorie.setDisplayed(true);
            }
        });
        // The title area starts blank with no radio name and no track.
        barInfosChanson.setTitreEnCours("", "", false);

        this.imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays hidden when the screen opens, even though the search field exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.nbLaunch = this.myBddParam.getNbLaunch();

        // The list adapter receives the parameter store, the ad parameters, the radio type and
        // country strings, and the views it drives for refresh, loading, empty state and the grid
        // itself.
        myListViewRadio = new ListViewRadio(this
                , this.myBddParam
                , myBddParam.getParamGestionApp()
                , getString(R.string.type_radio)
                , getString(R.string.code_pays)
                , swipeRefresh
                , findViewById(R.id.progressBar_loading_list_radio)
                , findViewById(R.id.iv_refresh)
                , listRecyclerView
                , findViewById(R.id.tv_no_radios)
        );
        // List ads are allowed only in portrait.
        myListViewRadio.setAdsAllowToBeDisplayed(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        // GestionRadio is given the cached list data and page-ajout data. Its reloadListCat
        // callback replaces jDataPA and refills pageAjout, which already exists at this point.
        this.mGestionRadio = new GestionRadio(new GestionRadio.OnGestionRadioListener() {
            public void reloadListCat(JsonDataNeedsPageAjoutRadio dataPA) {
                MainActivity.this.jDataPA = dataPA;
                MainActivity.this.pageAjout.remplirSelectPageAjout();
            }
        }, this, getString(R.string.code_pays), getString(R.string.type_radio), jsonData, this.jDataPA);

        pagePrivacy = new PagePrivacy(this, findViewById(R.id.include_block_page_privacy), this.mf.getDefautRegular(), this.mf.getDefautBold(), this.api);

        myListViewRadio.setOnEventListener(new ListViewRadio.OnEventRecycleView() {
            @Override
            public void OnGetData(JsonData jsonData) {
                if (MainActivity.this.mGestionRadio != null) {
                    mGestionRadio.setNbLiked(jsonData.NB_RADIOS_LIKED);
                    MainActivity.this.mGestionRadio.majRadioCouranteFromApi(jsonData);
                }
                MainActivity.this.pagePlayer.refresh();
                MainActivity.this.refreshAffichage();
            }

            @Override
            public void onClickRadio(UneRadio r) {
                MainActivity.this.imm.hideSoftInputFromWindow(MainActivity.this.barSearch.etBarInputSearchText.getWindowToken(), 0);

                // Ad rows ignore taps. In state 2 or 3 the tapped radio is played. A tap on the
                // current radio stops it, and any other radio is switched to. Example: radio 5
                // current in state 1, a tap on 5 stops it, while a tap on 7 calls playRadio, which
                // stops 5 first.
                if (!r.isAd()) {
                    if ((MainActivity.this.mGestionRadio.getEtatCourant() == 2) || (MainActivity.this.mGestionRadio.getEtatCourant() == 3)) {
                        MainActivity.this.playRadio(r);
                    } else if (r.getIdInterne() == MainActivity.this.mGestionRadio.getRadioCourante().getIdInterne()) {
                        MainActivity.this.stopRadio(true);
                        MainActivity.this.mGestionRadio.addAction();
                    } else {
                        MainActivity.this.playRadio(r);
                    }
                }
            }

            // A long press only flips the like flag of the pressed radio; playback is untouched.
            public void onLongClickRadio(UneRadio r) {
                MainActivity.this.mGestionRadio.setLikeRevert(r);
                MainActivity.this.myListViewRadio.notifyDataSetChanged();
                refreshAffichage();
            }
        });
        // The first load starts before the menu listener is set and before the adapter is attached
        // to the RecyclerView by initListRadio.
        myListViewRadio.reload();

        this.menu.setOnEventListener(new Menu.OnEvent() {
            // Going to the list drops the liked filter and clears the search. Going to search
            // drops the filter and reloads with the current text. For every page the adapter is
            // then told whether the list page is active.
            public void haveToRefreshListRadio(Menu.page p) {
                if (p == Menu.page.LIST_RADIO) {
                    myListViewRadio.disableFiltreLiked();
                    MainActivity.this.clearRecherche();
                } else if (p == Menu.page.SEARCH) {
                    myListViewRadio.disableFiltreLiked();
                    myListViewRadio.reload(MainActivity.this.barSearch.etBarInputSearchText.getText().toString());
                }
                myListViewRadio.setIsInList(isListRadioPage());
            }

            public void onClickDetail() {
                // The detail page opens only when there is a current radio (internal id not -1);
                // otherwise this falls back to the list handler.
                if (MainActivity.this.mGestionRadio.getRadioCourante().getIdInterne() != -1) {
                    MainActivity.this.mGestionRadio.addAction();
                    menu.setPageActive(Menu.page.DETAIL);
                    refreshAffichage();
                } else {
                    onClickList();
                }
            }

            public void onClickList() {
                mGestionRadio.addAction();
                menu.setPageActive(Menu.page.LIST_RADIO);
                refreshAffichage();
                myListViewRadio.setIsInList(isListRadioPage());
            }

            public void onClickSearch() {
                MainActivity.this.barSearch.etBarInputSearchText.requestFocus();
                refreshAffichage();
            }
        });
        // A search text saved in the parameter store brings the search page back on start.
        if (!this.myBddParam.getSearchText().equals(""))
            this.menu.setPageActive(Menu.page.SEARCH);

        // Pull-to-refresh reruns the search with the text currently in the search field.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                MainActivity.this.runSearch();
            }
        });

        // The player gets the cast route button from pagePlayer and the cast callbacks below.
        player = new MyPlayer(this, pagePlayer.media_route_button, new MyCast.onEvent() {
            public void castAvaliable(boolean isAvailable) {
                // Playback is stopped when the player is not playing or when cast availability
                // turns false; it continues only when both are true.
                if ((!MainActivity.this.player.isPlaying()) || (!isAvailable)) {
                    MainActivity.this.stopRadio(true);
                }
            }

            public void onConnectedToCast(boolean isConnected) {
            }

            public void onConnectedVolume(double volume) {
                // The cast volume is truncated to an int for the seek bar, so 42.9 becomes 42.
                MainActivity.this.barInfosChanson.seekBar_volume.setProgress((int) volume);
            }

            public void showBtCast(boolean isVisible) {
                MainActivity.this.pagePlayer.ll_bt_cast.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });

        player.SetOnPlayerListener(new MyPlayerAbstract.OnPlayerListener() {
            // Buffering reports are acted on only outside states 2 and 0. Above 70 the radio is
            // marked playing and the indicator stops; at 70 or below the indicator starts and the
            // state becomes buffering. Example: 71 gives setPlay, 70 gives buffering. In states 2
            // and 0, an indicator still running is stopped.
            public void OnPlayerBufferingListener(int buffering) {
                if ((MainActivity.this.mGestionRadio.getEtatCourant() != 2) && (MainActivity.this.mGestionRadio.getEtatCourant() != 0)) {
                    if (buffering > 70) {
                        MainActivity.this.mGestionRadio.setPlay();
                        MainActivity.this.myBuffering.stop();
                    } else {
                        MainActivity.this.myBuffering.start();
                        MainActivity.this.mGestionRadio.setBuffering(null);
                    }
                    refreshAffichage();
                } else if (MainActivity.this.myBuffering.isBuffering())
                    MainActivity.this.myBuffering.stop();
            }

            // Only errors from the main service stop playback, and the player is not told to stop
            // since it reported the error itself.
            public void OnPlayerErrorListener(String msg, boolean fromMainService) {
                if (fromMainService) {
                    MainActivity.this.stopRadio(false);
                }
            }

            public void OnPlayerErrorListenerAdmin(String msg) {
            }

            // When the player service starts idle, only the category data is prepared.
            public void OnPlayerInitNotPlayingListener() {
                MainActivity.this.mGestionRadio.initListCat();
            }

            // When the player service is already playing at start, the state is forced to play.
            // The player's radio is matched against the list model and adopted as current if none
            // is set. The detail page opens with the list row highlighted, and any loading screen
            // from gestionApp is closed.
            public void OnPlayerInitPlayingListener(UneRadio radio) {
                MainActivity.this.mGestionRadio.setPlayForce();

                MainActivity.this.mGestionRadio.setRadioCouranteIfNotSet(MainActivity.this.myListViewRadio.getRadioFromModelRadio(radio));

                MainActivity.this.menu.setPageActive(Menu.page.DETAIL);
                MainActivity.this.refreshAffichage();


                MainActivity.this.myListViewRadio.setRadioEnCours(MainActivity.this.mGestionRadio.getRadioCourante());
                MainActivity.this.mGestionRadio.initListCat();

                MyLoadingAbstract myLoadingAbstract = gestionApp.myLoadingAbstract;
                if (myLoadingAbstract != null) {
                    myLoadingAbstract.forceClose();
                }
            }

            // Next, previous and find-by-URL share one pattern: any exception from the list lookup
            // or from playRadio is printed and swallowed, and the current playback is left as it
            // was.
            public void OnPlayerNextAsked() {
                try {
                    UneRadio r = MainActivity.this.myListViewRadio.getNextRadio();
                    MainActivity.this.playRadio(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void OnPlayerPauseListener() {
                MainActivity.this.stopRadio(false);
            }

            public void OnPlayerPlayListener() {
                MainActivity.this.mGestionRadio.setPlay();
                MainActivity.this.myBuffering.stop();
                MainActivity.this.refreshAffichage();
            }

            public void OnPlayerPreviousAsked() {
                try {
                    UneRadio r = MainActivity.this.myListViewRadio.getPreviousRadio();
                    MainActivity.this.playRadio(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void OnPlayerServiceStreamChange(String msg) {

            }

            public void OnPlayerStopListener() {
                MainActivity.this.stopRadio(false);
            }

            // Each timer tick updates the remaining seconds on the timer page and the active
            // alarm/timer count in the menu.
            public void OnPlayerTimerListener(int secondesRestantes) {
                MainActivity.this.pageTimer.setSecondesRestantes(secondesRestantes);
                MainActivity.this.menu.updateNbActifAlarmTimer();
            }

            public void OnPlayerTitleChangeListener(String title, boolean isAdmin) {
                // The displayed title pairs the current radio's name with the track title reported
                // by the stream.
                MainActivity.this.barInfosChanson.setTitreEnCours(MainActivity.this.mGestionRadio.getRadioCourante().getNom(), title, isAdmin);
            }

            @Override
            public void onPlayerStreamFormat(String streamFormat) {

            }

            public void OnPlayerFindAsked(String url) {
                try {
                    UneRadio r = MainActivity.this.myListViewRadio.findRadio(url);
                    MainActivity.this.playRadio(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The adapter and grid are attached only after all listeners are in place, then the list
        // page is set as active.
        initListRadio();
        menu.setPageActive(Menu.page.LIST_RADIO, false);
        refreshAffichage();

        // Banners are hidden while the keyboard is open, so they are re-evaluated on every
        // keyboard show or hide.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                checkDisplayBanner();
            }
        });


        // gestionApp is built after the player because onParamReceived reads player.mService.
        // Until this assignment, checkDisplayBanner leaves the banners unchanged.
        gestionApp = new MyGestionApp(
                getApplication()
                , this
                , myBddParam.getIdentifiant(this)
                , false
                , getString(R.string.link_api_gestion_app)
                , myBddParam
                , new MyFonts(getAssets())
                , new GestionApp.onEventGestionApp() {
            @Override
            public void onInterClosed() {
                // A closed interstitial resets the native ad shown on the detail page.
                myDetailNative.reset();
            }

            @Override
            public void loadingAndInterClosed() {
                // After both the loading screen and the interstitial have closed, the inherited
                // widget check decides whether a radio should start.
                checkIfRadioWidgetToPlay();
            }

            @Override
            public void askRemoveAds() {
                myInApp.askRemoveAds();
            }

            @Override
            public void showPopupPodcast(Campagne a) {
                openPopupPodcast(a);
            }

            @Override
            public void onNativeReceived(ObjRecyclerViewAbstract item) {
                // Items of type 102 are treated as auto-promos: they are placed in the banner
                // container and removed from the list. Other items reload the list natives. When
                // NATIVE_IN_VIEW is on and the type is 110, the item is also offered to the detail
                // page with its base and ad durations, and the list is reloaded once more if the
                // detail page refuses it.
                if (item.itemType() == 102) {
                    setAdsBandeau((ObjRecyclerViewAutoPromo) item);
                    myListViewRadio.removeNative(item);
                } else {
                    myListViewRadio.setParamGestionAppAndReloadNative(gestionApp.getParamGestionApp(), gestionApp);
                    if ((gestionApp.getParamGestionApp().NATIVE_IN_VIEW) &&
                            item.itemType() == 110) {
                        if (!myDetailNative.setNative(item, gestionApp.getParamGestionApp().getNATIVE_IN_VIEW_DUREE_BASE()
                                , gestionApp.getParamGestionApp().getNATIVE_IN_VIEW_DUREE_AD())) {
                            myListViewRadio.setParamGestionAppAndReloadNative(gestionApp.getParamGestionApp(), gestionApp);
                        }
                    } else {
                        myListViewRadio.setParamGestionAppAndReloadNative(gestionApp.getParamGestionApp(), gestionApp);
                    }
                }
                checkDisplayBanner();
            }

            @Override
            public void onNativeInterToDisplay(ObjRecyclerViewAbstract item) {
            }

            @Override
            public void onClickNative() {
            }

            @Override
            public void showRating() {
                openRating();
            }

            @Override
            public void onParamReceived(ParamGestionApp param) {
                // The first check shows the menu entry when ads are not removed and the stored
                // parameters allow removal. The second branch then decides from the new parameters
                // and can hide it again. Example: stored REMOVE_ADS true, new false leaves the
                // entry gone. When removal is allowed, the remove-ads button takes the like
                // button's place in the play bar; otherwise the like button returns.
                if (!myBddParam.isAdsRemoved() && MainActivity.this.myBddParam.getParamGestionApp().REMOVE_ADS) {
                    pageMenu.ll_remove_ads.setVisibility(View.VISIBLE);
                }
                if (!myBddParam.isAdsRemoved() && param.REMOVE_ADS) {
                    pageMenu.ll_remove_ads.setVisibility(View.VISIBLE);
                    barLecture.imageView_btRemoveAds.setVisibility(View.VISIBLE);
                    barLecture.iv_bt_like.setVisibility(View.GONE);
                } else {
                    pageMenu.ll_remove_ads.setVisibility(View.GONE);
                    barLecture.imageView_btRemoveAds.setVisibility(View.GONE);
                    barLecture.iv_bt_like.setVisibility(View.VISIBLE);
                }
                // The play bar buttons are resized after the visibility swap so the remaining ones
                // fill the bar.
                barLecture.resizeBt();
                if (param.LINK_ALL_APPS_ALLOWED) {
                    pageMenu.allowLinkAllOurApps();
                }
                // A partner podcast promo in the parameters is passed to both the order tabs and
                // the side menu.
                if (param.autopromo_popup_podcast != null) {
                    ongletOrder.setAutoPromoPartenaire(param.autopromo_popup_podcast);
                    pageMenu.setLienPodcasts(param.autopromo_popup_podcast);
                }
                checkDisplayBanner();
                // Targeting is set up only when the player service is bound, using the launch
                // count and the new parameters.
                if (player.mService != null) {
                    player.mService.initTargetSpot(
                            nbLaunch
                            , param
                            , (AudioManager) getSystemService(Context.AUDIO_SERVICE)
                            , null);
                }
            }

            @Override
            public void showRemoveAdsPopup() {
                // The popup needs loaded purchase details. If they are missing, the request is
                // kept in removeAdsPopupPending and skuInAvaliable shows it later.
                if (MainActivity.this.myInApp != null && MainActivity.this.myInApp.skuDetails != null) {
                    openPopupRemoveAds(true);
                } else {
                    removeAdsPopupPending = true;
                }
            }

            @Override
            public void displayBtSettingGrpd(boolean display) {
            }
        }
                , null);
        // Starts the parameter and ad loading that drives the callbacks above.
        gestionApp.run();

        // The in-app helper gets the stored ads-removed flag. A purchase is persisted first, then
        // passed to gestionApp, all ads in the list are deleted and the menu entry is hidden.
        myInApp = new MyInApp(this, new MyInApp.OnEvent() {
            @Override
            public void hasAdsRemoved() {
                Log.i("DEBUG_MY_INAPP", "myInApp.setOnEventListenerInApp.hasAdsRemoved");
                myBddParam.setAdsRemoved(true);
                if (gestionApp != null) {
                    gestionApp.setAdsRemoved();
                }
                myListViewRadio.deleteAllAds();
                pageMenu.ll_remove_ads.setVisibility(View.GONE);
            }

            @Override
            public void skuInAvaliable() {
                // The pending popup is shown at most once, because the flag is cleared whether or
                // not it was set.
                if (MainActivity.this.removeAdsPopupPending) {
                    openPopupRemoveAds(true);
                }
                removeAdsPopupPending = false;
            }
        }, myBddParam.isAdsRemoved());
    }


    @Override
    public void onPause() {
        super.onPause();
        // gestionApp follows the activity's pause and resume so it can pause and resume its own
        // work.
        gestionApp.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20 is the storage request from isStoragePermissionGranted; only the first
        // result is checked, and only when at least one result came back.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (requestCode == 20)) {
            this.pagePlayer.showAlertUploadLogo();
        }
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                barVille.requestLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gestionApp.onResume();
    }


    /**
     * Shows a partner podcast promo in the rating dialog layout. Title, message and button text
     * come from the campaign as HTML. Any exception while building or showing the dialog is
     * printed, and then no dialog appears.
     */
    public void openPopupPodcast(final Campagne campagne) {

        FlurryAgent.logEvent("popup_podcast_open");
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layer_rating);
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            TextView tv_title = dialog.findViewById(R.id.title);
            TextView tv_text_1 = dialog.findViewById(R.id.tv_text1);
            TextView tv_text_2 = dialog.findViewById(R.id.tv_text2);
            tv_text_2.setVisibility(View.GONE);

            tv_title.setText(Html.fromHtml(campagne.promo_inter.titre));
            tv_text_1.setText(Html.fromHtml(campagne.promo_inter.message));
            Button bt_yes = dialog.findViewById(R.id.rating_button_yes);
            bt_yes.setText(Html.fromHtml(campagne.promo_inter.cta_text));

            // Two spaces are prepended so the ImageSpan over character 0 can replace the first one
            // with the smiley drawable, leaving one space before the text.
            SpannableStringBuilder ssb = new SpannableStringBuilder
                    ("  " + bt_yes.getText());

            Drawable d = ContextCompat.getDrawable(this, R.mipmap.smiley_yes);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            bt_yes.setText(ssb, TextView.BufferType.SPANNABLE);

            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepting saves the do-not-display choice before opening the campaign link.
                    // Any exception is swallowed, and the dialog is dismissed either way.
                    try {
                        FlurryAgent.logEvent("popup_podcast_yes");
                        myBddParam.setPopupPodcastDontDisplayAnymore(true);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campagne.link)));
                    } catch (Exception e) {
                    }
                    dialog.dismiss();
                }
            });
            Button bt_no = dialog.findViewById(R.id.rating_button_no);
            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlurryAgent.logEvent("popup_podcast_no");
                    dialog.dismiss();
                }
            });

            // The do-not-display option is always offered here and saves the same flag as
            // accepting.
            TextView tv_doNotRemindMeAgain = dialog.findViewById(R.id.tv_do_not_display);
            tv_doNotRemindMeAgain.setVisibility(View.VISIBLE);
            tv_doNotRemindMeAgain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        FlurryAgent.logEvent("popup_podcast_dont_display");
                        myBddParam.setPopupPodcastDontDisplayAnymore(true);
                    } catch (Exception e) {
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the remove-ads offer in the rating dialog layout. Accepting starts the purchase flow
     * through myInApp. allowDoNotDisplay adds the option that stores the do-not-display flag; both
     * callers in this activity pass true.
     */
    public void openPopupRemoveAds(boolean allowDoNotDisplay) {

        FlurryAgent.logEvent("popup_pay_open");
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layer_rating);
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            TextView tv_title = dialog.findViewById(R.id.title);
            TextView tv_text_1 = dialog.findViewById(R.id.tv_text1);
            TextView tv_text_2 = dialog.findViewById(R.id.tv_text2);
            tv_title.setText(R.string.remove_all_ads);
            tv_text_1.setText(R.string.update_to_full_version_without_ads);
            tv_text_2.setVisibility(View.GONE);

            Button bt_yes = dialog.findViewById(R.id.rating_button_yes);
            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlurryAgent.logEvent("popup_pay_yes");
                    myInApp.askRemoveAds();
                    dialog.dismiss();
                }
            });

            Button bt_no = dialog.findViewById(R.id.rating_button_no);
            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlurryAgent.logEvent("popup_pay_no");
                    dialog.dismiss();
                }
            });
            if (allowDoNotDisplay) {
                TextView tv_doNotRemindMeAgain = dialog.findViewById(R.id.tv_do_not_display);
                tv_doNotRemindMeAgain.setVisibility(View.VISIBLE);
                tv_doNotRemindMeAgain.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            FlurryAgent.logEvent("popup_remove_ads_dont_display");
                            myBddParam.setPopupRemoveAdsDontDisplayAnymore(true);
                        } catch (Exception e) {
                        }
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rating prompt. The title keeps the layout's text, and a fixed suffix is appended
     * to the first text line. Accepting marks the rating as done before opening the store page. If
     * that fails, a toast is shown, and the dialog is dismissed in every case.
     */
    public void openRating() {

        FlurryAgent.logEvent("rating_open");
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layer_rating);
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            TextView tv_text_2 = dialog.findViewById(R.id.tv_text2);
            tv_text_2.setVisibility(View.GONE);

            Button bt_yes = dialog.findViewById(R.id.rating_button_yes);
            TextView tv_text1 = dialog.findViewById(R.id.tv_text1);
            tv_text1.setText(tv_text1.getText() + " \ud83d\ude42");
            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        FlurryAgent.logEvent("rating_yes");
                        myBddParam.setRatingDone();
                        MyUtils.openAppRating(MainActivity.this);
                    } catch (Exception e) {
                        try {
                            Toast.makeText(MainActivity.this, "Could not open market, please install the market app.", Toast.LENGTH_SHORT).show();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                }
            });

            Button bt_no = dialog.findViewById(R.id.rating_button_no);
            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlurryAgent.logEvent("rating_no");
                    dialog.dismiss();
                }
            });

            dialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void playRadio(UneRadio r) {
        // The current radio is stopped, with the player told to stop, before the new one is marked
        // buffering, highlighted and sent to the player. Any exception along the way sets the
        // error state.
        try {
            stopRadio(true);
            mGestionRadio.setBuffering(r);
            myListViewRadio.setRadioEnCours(r);
            player.play(r);
            menu.setPageActive(Menu.page.DETAIL);
        } catch (Exception e) {
            mGestionRadio.setError();
            e.printStackTrace();
        }

        // The list redraw and refresh run after both success and failure.
        myListViewRadio.notifyDataSetChanged();
        refreshAffichage();
    }

    /**
     * In state 2 or 3 the play icon is shown and the menu is marked not playing; any other state
     * shows pause. The buffering display is allowed only with a current radio (internal id not
     * -1), on the detail page, in state 1. The banners are re-evaluated last.
     */
    public void refreshAffichage() {
        UneRadio r = this.mGestionRadio.getRadioCourante();
        int etat = this.mGestionRadio.getEtatCourant();
        if ((etat == 2) || (etat == 3)) {
            this.barLecture.imageView_btPlayPause.setImageResource(R.mipmap.play_noir);
            this.menu.stopPlaying();
        } else {
            this.barLecture.imageView_btPlayPause.setImageResource(R.mipmap.pause_noir);
            this.menu.setPlaying();
        }
        this.myBuffering.setAllowDisplay((r.getIdInterne() != -1) && (this.menu.getPageActive().equals(Menu.page.DETAIL)) && (etat == 1));
        checkDisplayBanner();
    }

    public void runSearch() {
        // The list is reloaded with the current search text. The category bar is then told whether
        // a search is active, so an empty field marks no search.
        this.myListViewRadio.reload(this.barSearch.etBarInputSearchText.getText().toString());
        barCategorie.hasTextInSearch = !barSearch.etBarInputSearchText.getText().toString().isEmpty();

    }


    public void setAdsBandeau(ObjRecyclerViewAutoPromo promo) {
        // Any previous promo view is removed, so the container holds only the latest one.
        ll_native_ads.removeAllViews();
        MyViewAds view = new MyViewAds(this, promo);
        ll_native_ads.addView(view.getView());

    }


    /**
     * Acts on the stored state rather than on the player. In state 2 or 3 the current radio is
     * started again through playRadio; in any other state the action is recorded and playback
     * stops. Example: state 1 leads to addAction then stopRadio(true).
     */
    public void togglePlayStop() {
        UneRadio r = this.mGestionRadio.getRadioCourante();
        int etat = this.mGestionRadio.getEtatCourant();

        if ((etat == 2) || (etat == 3)) {
            try {
                playRadio(r);
                menu.setPageActive(Menu.page.DETAIL);
            } catch (Exception e) {
                mGestionRadio.setError();
                e.printStackTrace();
            }
        } else {
            this.mGestionRadio.addAction();
            stopRadio(true);
        }
    }


    /**
     * Nothing changes while gestionApp is null, which is the case for calls made earlier in
     * onCreate. Banners need a closed keyboard, a non-landscape orientation and permission from
     * ongletOrder. On the list page BANNER_SOUS_LIST decides; on the detail page banners show only
     * when no native ad is there; on other pages they stay hidden. An exception is printed and
     * leaves the visibility as it was.
     */
    public void checkDisplayBanner(int orientation, boolean clavierOpened) {
        try {
            Log.i("MY_DEBUG", "checkDisplayBanner.gestionApp=" + gestionApp);
            Log.i("MY_DEBUG", "checkDisplayBanner.clavierOpened=" + clavierOpened);
            Log.i("MY_DEBUG", "checkDisplayBanner.orientation != Configuration.ORIENTATION_LANDSCAPE=" + (orientation != Configuration.ORIENTATION_LANDSCAPE));
            Log.i("MY_DEBUG", "checkDisplayBanner.ongletOrder.canDisplayBanner=" + ongletOrder.canDisplayBanner());
            boolean display;
            if (gestionApp != null) {
                if ((!clavierOpened) && (orientation != Configuration.ORIENTATION_LANDSCAPE) && (ongletOrder.canDisplayBanner())) {
                    display = (gestionApp.getParamGestionApp().BANNER_SOUS_LIST && (this.menu.getPageActive() == Menu.page.LIST_RADIO));
                    // on the detail page the banner replaces a missing native ad
                    if (this.menu.getPageActive() == Menu.page.DETAIL) {
                        display = !myDetailNative.hasNative();
                    }
                } else {
                    display = false;
                }
                if (display) {
                    this.llAdBottom.setVisibility(View.VISIBLE);
                    this.llAdTop.setVisibility(View.VISIBLE);
                    this.llAdMiddle.setVisibility(View.VISIBLE);
                } else {
                    this.llAdBottom.setVisibility(View.GONE);
                    this.llAdTop.setVisibility(View.GONE);
                    this.llAdMiddle.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

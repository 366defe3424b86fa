/*
 * Shows the list of modules and stores their order and an on/off snapshot in shared preferences.
 * Enabled flags from Prefs go into switchStates, and populateItems refills the items list that the
 * adapter holds by reference. A pause marks needsReload. The next onResume then reloads the saved
 * order, writes the order and snapshot back, and rebuilds items for the current mode. The picker
 * launcher decodes a chosen image, stores it in internal storage and records its file name.
 */
package pink.left.l_clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ModeHost;

import app.search.IconListAdapter;

import app.ui.LocaleActivity;

import app.account.Prefs;

import app.ui.update.DialogState;

import app.model.DiyItem;

import app.list.ListHost;

import org.json.JSONArray;
import org.json.JSONException;

public class defaultModeActivity extends LocaleActivity implements ListHost {
    /**
     * Selects the slice onResume rebuilds: 0 shows all modules, 1 indices 0–4, 2 indices 5–12, 3
     * indices 13–14 and 4 indices 15–16. Any other value leaves items as loadItems built them.
     */
    public int mode;

    /**
     * This is the same list object the adapter holds, so it is cleared and refilled in place
     * rather than reassigned.
     */
    public List<DiyItem> items;
    public Bitmap bitmap;
    /**
     * File name inside getFilesDir(). "1" is the default read in onCreate, and it is never deleted
     * as an old image.
     */
    public String imageName;
    public Boolean needsReload = false;
    public Boolean shouldSave = false;
    /**
     * When suppressReload is set, the next onPause skips marking needsReload and clears the flag,
     * so it suppresses only one reload.
     */
    public Boolean suppressReload = false;
    /**
     * One slot per module index 0–16, filled by refreshSwitchStates. The slots stay null until
     * then, and populateItems unboxes them.
     */
    public Boolean[] switchStates = new Boolean[17];
    public Boolean[] savedSwitchStates = new Boolean[17];
    /**
     * Module names in display order; saveSettings writes them as the "sortdata" JSON array.
     */
    public String[] sortOrder = new String[17];
    public IconListAdapter adapter;
    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;
    public MenuItem saveItem;
    public MenuItem setImageItem;
    public MenuItem deleteImageItem;

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires;
     * registering after the activity has started throws.
     */
    public ActivityResultLauncher<String> imagePickerLauncher = registerForActivityResult(
        new ActivityResultContracts.GetContent(),
        new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // A null uri means the picker was cancelled, and nothing changes.
                if (uri != null) {
                    // 记录旧图片的名字
                    String oldImageName = imageName;

                    // 读取图片转换成bitmap格式
                    try {
                        // ImageDecoder exists from API 28; older releases fall back to
                        // MediaStore.Images.Media.getBitmap.
                        if (Build.VERSION.SDK_INT >= 28){
                            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), uri);
                            bitmap = ImageDecoder.decodeBitmap(source);
                        }else {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        }
                    } catch (IOException e) {
                        // If decoding fails, nothing is written and the current image stays.
                        e.printStackTrace();
                        return;
                    }

                    // 开始保存
                    imageName = String.format("%d.png", System.currentTimeMillis());
                    try (FileOutputStream outputStream = openFileOutput(imageName, Context.MODE_PRIVATE)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        // saveImageName runs only after the bitmap has been written, so a failed
                        // write leaves the stored name unchanged.
                        saveImageName();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes any partial file and restores the previous name, so imageName
                        // keeps matching what is on disk.
                        deleteFile(imageName);
                        imageName = oldImageName;
                        return;
                    }

                    // 检测大小并给出提示
                    long imageSize = 0;
                    String filePath = getFilesDir().getPath() + "/" + imageName;
                    File image = new File(filePath);
                    try {
                        // If the length cannot be read, imageSize stays 0 and the image is treated
                        // as small enough.
                        imageSize = diyModeSettings.getFileLength(image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The limit is 5*1024*1024 = 5,242,880 bytes. Over it, the warning is shown,
                    // but the new file and its saved name stay in place and the old image is not
                    // deleted.
                    if (imageSize > 5*1024*1024) {
                        Toast.makeText(defaultModeActivity.this, getString(R.string.image_too_large), Toast.LENGTH_SHORT).show();

                    } else {
                        // The default name "1" is skipped, so only a previously chosen image file
                        // is deleted.
                        if (!oldImageName.equals("1")) deleteFile(oldImageName);
                        Toast.makeText(defaultModeActivity.this, getString(R.string.image_set), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_mode);
        // Prefs must be initialised before refreshSwitchStates and the Prefs.preferences read
        // below use it.
        Prefs.initPreferences(this);

        // 界面基础变量
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.default_mode_nav_view);

        recyclerView = findViewById(R.id.recyclerView);

        // 数据源
        items = new ArrayList<>();
        refreshSwitchStates();
        imageName = Prefs.preferences.getString("defaultMode_image_name", "1");
        // The first screen lists every module in index order, which matches mode 0, the default
        // field value.
        populateItems(0, Prefs.ModuleInfo.moduleIcons.length);

        // 维护 RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new IconListAdapter(items);
        recyclerView.setAdapter(adapter);

        // 维护标题栏菜单
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.savebutton);
        toolbar.setOnMenuItemClickListener(new ModeHost(this, 0));
        Menu menu = toolbar.getMenu();
        saveItem = menu.findItem(R.id.action_save);
        setImageItem = menu.findItem(R.id.setimage);
        deleteImageItem = menu.findItem(R.id.image_delete);
        // Save starts hidden. The set-image and delete-image items are shown only if isPurchased()
        // is true when the activity is created.
        saveItem.setVisible(false);
        setImageItem.setVisible(Prefs.PurchasePrefs.isPurchased());
        deleteImageItem.setVisible(Prefs.PurchasePrefs.isPurchased());
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open, R.string.close);

        // 注册抽屉监听并同步导航图标状态
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // 维护左滑菜单
        navigationView.setCheckedItem(R.id.drawer_menu_all);
        navigationView.setNavigationItemSelectedListener(new DialogState(this, drawer));

        // 列表项被点击
        adapter.listener = new ModeHost(this, 1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a pause that set needsReload. The flag is cleared first, so a failure
        // below does not retry on every resume.
        if (needsReload) {
            needsReload = false;
            try {
                refreshSwitchStates();
                // Order matters here. loadItems rebuilds items from the saved order, saveSettings
                // writes that order and the fresh switch snapshot, and only then does
                // populateItems replace items with the mode's slice.
                loadItems();
                saveSettings();

                switch (mode) {
                    case 0:
                        populateItems(0, Prefs.ModuleInfo.moduleIcons.length);
                        break;
                    case 1:
                        populateItems(0, 5);
                        break;
                    case 2:
                        populateItems(5, 8);
                        break;
                    case 3:
                        // Mode 3 covers indices 13 and 14, the Steam and NintendoSwitch slots set
                        // in refreshSwitchStates.
                        populateItems(13, 2);
                        break;
                    case 4:
                        populateItems(15, 2);
                        break;
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (shouldSave) saveSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!suppressReload) {
            needsReload = true;
        } else {
            suppressReload = false;
        }
    }

    /**
     * Rebuilds items from consecutive module indices start through start+count-1. For example, (5,
     * 8) gives indices 5 through 12. start+count must not exceed 17 or the length of the module
     * arrays.
     */
    public final void populateItems(int start, int count) {
        items.clear();
        String[] titles = getResources().getStringArray(R.array.name);
        for (int i = start; i < start + count; i++) {
            DiyItem item = new DiyItem();

            item.iconAsset = Prefs.ModuleInfo.moduleIcons[i];
            item.title = titles[i];
            item.name = Prefs.ModuleInfo.moduleNames[i];
            item.status = getString(switchStates[i] ? R.string.switchon1 : R.string.switchoff);

            items.add(item);
        }
    }

    /**
     * items must hold at least countEnabledModules entries, since the first loop reads
     * items.get(i) for each of them.
     */
    public final void saveSettings() {
        for (int i = 0; i < Prefs.countEnabledModules(); i ++) {
            sortOrder[i] = items.get(i).name;
        }

        // 保存排序
        SharedPreferences sortPreferences = getSharedPreferences("sortdata", Context.MODE_PRIVATE);
        JSONArray sortArray = new JSONArray();
        for (String name : sortOrder) {
            sortArray.put(name);
        }
        // Slots from the enabled count up to 16 are overwritten with JSON null, so only the first
        // countEnabledModules names survive. For example, with 4 modules enabled, indices 4–16
        // become null.
        for (int i = Prefs.countEnabledModules(); i < 17; i++) {
            try {
                sortArray.put(i, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor sortEditor = sortPreferences.edit();
        sortEditor.putString("sortdata", sortArray.toString());
        sortEditor.putInt("checkCount", Prefs.countEnabledModules());
        sortEditor.apply();

        // 保存开关状态
        SharedPreferences switchPreferences = getSharedPreferences("oldswitch", Context.MODE_PRIVATE);
        JSONArray switchArray = new JSONArray();
        for (Boolean state : switchStates) {
            switchArray.put(state);
        }
        SharedPreferences.Editor switchEditor = switchPreferences.edit();
        switchEditor.putString("oldswitch", switchArray.toString());
        switchEditor.apply();
    }

    /**
     * Chooses between two rebuilds. If the saved snapshot differs from the current switches, items
     * become the enabled modules in index order and the saved order is dropped. If they are equal,
     * items follow the saved sortdata names.
     */
    public final void loadItems() {
        items.clear();
        SharedPreferences preferences = getSharedPreferences("oldswitch", Context.MODE_PRIVATE);
        Boolean[] switchArray = new Boolean[17];
        // Slots missing from the saved data stay false, so an empty save differs from any state
        // with a module switched on.
        Arrays.fill(switchArray, false);

        try {
            JSONArray jsonarray = new JSONArray(preferences.getString("oldswitch", "[]"));
            for(int i = 0; i < jsonarray.length(); i++) {
                switchArray[i] = jsonarray.getBoolean(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        savedSwitchStates = switchArray;

        int index = 0;
        String[] labels = getResources().getStringArray(R.array.name);
        try {
            if (!Arrays.equals(savedSwitchStates, switchStates)) {
                for (int i = 0; i < Prefs.ModuleInfo.moduleIcons.length; i++) {
                    DiyItem item = new DiyItem();
                    if (switchStates[i]) {
                        item.iconAsset = Prefs.ModuleInfo.moduleIcons[i];
                        item.title = labels[i];
                        item.name = Prefs.ModuleInfo.moduleNames[i];
                        items.add(item);
                    }

                }
                return;
            }
            preferences = getSharedPreferences("sortdata", Context.MODE_PRIVATE);
            String[] sortArray = new String[17];
            Arrays.fill(sortArray, "");
            try {
                JSONArray jsonArray = new JSONArray(preferences.getString("sortdata", "[]"));
                for(int i = 0; i < jsonArray.length(); i++) {
                    sortArray[i] = jsonArray.getString(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sortOrder = sortArray;
            // Each stored name is mapped back to its module index with indexOf. A name that is not
            // found, such as the "" fill value, maps to index 0.
            for (int i = index; i < Prefs.countEnabledModules(); i++) {
                DiyItem item = new DiyItem();
                item.iconAsset = Prefs.ModuleInfo.moduleIcons[indexOf(Prefs.ModuleInfo.moduleNames, sortOrder[i])];
                item.title = labels[indexOf(Prefs.ModuleInfo.moduleNames, sortOrder[i])];
                item.name = Prefs.ModuleInfo.moduleNames[indexOf(Prefs.ModuleInfo.moduleNames, sortOrder[i])];
                items.add(item);
            }
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * Linear search for the first exact match. It returns 0 when the input is absent, which a
     * caller cannot tell apart from a match at index 0.
     */
    public static int indexOf(String[] stringArray, String input) {
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equals(input)) return i;
        }
        return 0;
    }

    public final void saveImageName() {
        // getPackageName() + "_preferences" is the file name Android uses for default shared
        // preferences, and apply writes it asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        editor.putString("defaultMode_image_name", imageName);
        editor.apply();
    }

    public static final int initialIndex = 0;

    /**
     * The index order here fixes each module's slot. It must match the positions in moduleIcons,
     * moduleNames and R.array.name, because populateItems pairs switchStates[i] with those
     * entries.
     */
    public final void refreshSwitchStates() {
        switchStates[0] = Prefs.TimePrefs.isEnabled();
        switchStates[1] = Prefs.CountDownPrefs.isEnabled();
        switchStates[2] = Prefs.DaysGonePrefs.isEnabled();
        switchStates[3] = Prefs.YearProgressPrefs.isEnabled();
        switchStates[4] = Prefs.TomatoPrefs.isEnabled();
        switchStates[5] = Prefs.WeiboPrefs.isEnabled();
        switchStates[6] = Prefs.BilibiliPrefs.isEnabled();
        switchStates[7] = Prefs.ZhihuPrefs.isEnabled();
        switchStates[8] = Prefs.SspaiPrefs.isEnabled();
        switchStates[9] = Prefs.NeteaseMusicPrefs.isEnabled();
        switchStates[10] = Prefs.CoolApkPrefs.isEnabled();
        switchStates[11] = Prefs.YoutubePrefs.isEnabled();
        switchStates[12] = Prefs.TwitterPrefs.isEnabled();
        switchStates[13] = Prefs.SteamPrefs.isEnabled();
        switchStates[14] = Prefs.NintendoSwitchPrefs.isEnabled();
        switchStates[15] = Prefs.EmoticonPrefs.isEnabled();
        switchStates[16] = Prefs.WeatherPrefs.isEnabled();
    }
}

/*
 * Lists the user's templates, each kept as its own SharedPreferences file, and exports or imports
 * a template as that file's XML text. onCreate reads two index files, "savedblank" and
 * "Orientation", whose keys "0", "1", … hold a flag in slot 0 and template names or orientations
 * after it, and inflates one row per saved name. The shared launcher's callback reads
 * pendingAction and prefsFileName, so both must be set before it is started: 1 copies the named
 * prefs file to the chosen document, 2 rebuilds a chosen .xml as a new prefs file and appends it
 * to the index.
 */
package pink.left.l_clock;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.AddBlankClickListener;
import app.ui.BuyActionListener;
import app.ui.DiyActivityClickListener;
import app.ui.LocaleActivity;
import util.CloseUtils;

public class diyModeActivity extends LocaleActivity {
    public LinearLayout addContainer;
    public View newBlankButton,importBlankButton;
    public String prefsFileName,orientation;
    /**
     * Seven slots each: slot 0 holds the "true"/"false" flag, and slots 1 onward hold one template
     * each, packed from slot 1 in the order they were added.
     */
    public String[] orientations = new String[7],orientationValues = new String[7],savedBlanks = new String[7],blankNames = new String[7];
    public String[] dataKeys = new String[]{"data","savedblank","Orientation","sortdata","oldswitch","EnableData","BilibiliData","CoolapkData","CountDownData","DaysGoneData","EmoticonData","NeteaseMusicData","SspaiData","SteamData","TimeData","TomatoData","WeatherData","WeiboData","YearProgressData","YouTubeData","ZhihuData"};
    /**
     * Number of filled template slots; a new template is stored at the slot after incrementing, so
     * the first one lands in slot 1.
     */
    public int blankCount;
    public final static int DEFAULT_MODE = 0;
    public List<String> exportlist = new ArrayList<>(),importlist = new ArrayList<>();
    /**
     * Chooses the callback branch: 1 exports, 2 imports, and any other value does nothing.
     */
    public int pendingAction = 0;


    public ActivityResultLauncher<Intent> importExportLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> {
        // A cancelled picker or any other result code leaves everything unchanged.
        if (r.getResultCode() == RESULT_OK) {
            switch (pendingAction) {
                case 1:
                    Intent resultIntent = r.getData();
                    // SharedPreferences keeps each file as <dataDir>/shared_prefs/<name>.xml, so
                    // the template's raw XML is read from there.
                    String fileFullPath = getApplicationInfo().dataDir + "/shared_prefs/" + prefsFileName + ".xml";   //根据文件路径名称拼接出文件在手机上的实际存储路径
                    ArrayList<String> contents = new ArrayList<String>();
                    try {
                        File file = new File(fileFullPath);   //将文件转成File对象
                        // If the file is missing, contents stays empty, and an empty document is
                        // still written and reported as exported.
                        if (file.isFile() && file.exists()) {
                            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");   //以UTF-8的编码进行文件读取
                            BufferedReader reader = new BufferedReader(inputStreamReader);
                            String str = null;
                            while ((str = reader.readLine()) != null) {      //不断读取文件的每一行并存储到list中
                                contents.add(str);
                            }
                            reader.close();  //读取完成后释放相关资源
                            inputStreamReader.close();
                        } else {
                            System.out.println("找不到指定的文件");
                        }
                    } catch (Exception e) {
                        System.out.println("读取文件内容出错");
                        e.printStackTrace();
                    }
                    String text = "";
                    exportlist = contents;
                    try {
                        Uri uri = resultIntent.getData();
                        OutputStream os = getContentResolver()
                                .openOutputStream(uri);
                        // Lines are written back one by one with "\n" re-added, since readLine
                        // stripped the line ends.
                        for (int i = 0; i < exportlist.toArray().length; i++) {
                            text = exportlist.get(i) +"\n";
                            os.write(text.getBytes());
                        }

                        os.close();
                        Toast.makeText(this, "导出成功", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(this, "导出失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    importlist.clear();
                    Intent resultIntent1 = r.getData();
                    Uri uri1 = resultIntent1.getData();

                    ContentResolver contentResolver = getContentResolver();
                    String fileName = null;
                    Cursor cursor = null;
                    try {
                        // The picked document's display name gives the template name; a failed
                        // query is only logged and leaves fileName null.
                        cursor = contentResolver.query(uri1, new String[]{OpenableColumns.DISPLAY_NAME}, null,
                                null, null);
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            fileName = cursor.getString(0);
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    } finally {
                        CloseUtils.close(cursor);
                    }
                    // A null name or one without ".xml" stops the import before anything is read
                    // or written.
                    if (fileName == null || !fileName.contains(".xml")) {
                        Toast.makeText(diyModeActivity.this, "导入失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Takes the text after the last "/" up to the first ".xml", so "clock.xml"
                    // gives "clock" and "a.xml.bak" gives "a".
                    String blankname = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.indexOf(".xml"));
                    // The template name is also its prefs file name, so a name already in the list
                    // is refused instead of merging into that file.
                    if (indexOfName(blankNames, blankname) != -1) {
                        Toast.makeText(diyModeActivity.this, "名称重复，请删除重复模板后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        String line;
                        try (InputStream fs = getContentResolver().openInputStream(resultIntent1.getData());
                             BufferedReader br = new BufferedReader(new InputStreamReader(fs))) {
                            while ((line = br.readLine()) != null) {
                                importlist.add(line);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(diyModeActivity.this, "导入失败", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        List<String> xmlList = importlist;
                        SharedPreferences sp = getSharedPreferences(blankname, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // Assumes the layout SharedPreferences writes: the XML declaration and
                        // <map> on the first two lines and </map> on the last, so only the lines
                        // between are parsed.
                        for (int i = 2; i < xmlList.toArray().length - 1; i++) {
                            try {
                                // Each entry must sit on one line; the key is cut between name="
                                // and " v, the value between value=" and " />, so <int name="size"
                                // value="12" /> gives key "size" and 12.
                                if (xmlList.get(i).contains("<int ")) {
                                    String keyName = xmlList.get(i).substring(xmlList.get(i).indexOf("name=\"") + 6, xmlList.get(i).indexOf("\" v"));
                                    int keyIntValue = Integer.parseInt(xmlList.get(i).substring(xmlList.get(i).indexOf("value=\"") + 7, xmlList.get(i).indexOf("\" />")));
                                    editor.putInt(keyName, keyIntValue);
                                }
                                if (xmlList.get(i).contains("<float ")) {
                                    String keyName = xmlList.get(i).substring(xmlList.get(i).indexOf("name=\"") + 6, xmlList.get(i).indexOf("\" v"));
                                    float keyIntValue = Float.parseFloat(xmlList.get(i).substring(xmlList.get(i).indexOf("value=\"") + 7, xmlList.get(i).indexOf("\" />")));
                                    editor.putFloat(keyName, keyIntValue);
                                }
                                if (xmlList.get(i).contains("<boolean ")) {
                                    String keyName = xmlList.get(i).substring(xmlList.get(i).indexOf("name=\"") + 6, xmlList.get(i).indexOf("\" v"));
                                    // Only the exact text "true" gives true; anything else is
                                    // stored as false.
                                    boolean keyIntValue = xmlList.get(i).substring(xmlList.get(i).indexOf("value=\"") + 7, xmlList.get(i).indexOf("\" />")).equals("true");
                                    editor.putBoolean(keyName, keyIntValue);
                                }
                                if (xmlList.get(i).contains("<string ")) {
                                    // String entries close the name with "> and end the value at
                                    // </string>; a value running onto further lines has no
                                    // </string> on its first line, so substring throws and the
                                    // import stops.
                                    String keyName = xmlList.get(i).substring(xmlList.get(i).indexOf("name=\"") + 6, xmlList.get(i).indexOf("\">"));
                                    String keyStringValue = unescapeXml(xmlList.get(i).substring(xmlList.get(i).indexOf("\">") + 2, xmlList.get(i).indexOf("</string>")));
                                    // Any string entry equal to "vertical" or "horizontal" sets
                                    // the orientation, whatever its key; if none does, the field
                                    // keeps its earlier value.
                                    if (keyStringValue.equals("vertical")) {
                                        orientation = "vertical";
                                    } else if (keyStringValue.equals("horizontal")) {
                                        orientation = "horizontal";
                                    }
                                    editor.putString(keyName, keyStringValue);

                                }
                            } catch (StringIndexOutOfBoundsException e) {
                                Toast.makeText(diyModeActivity.this, "导入失败", Toast.LENGTH_SHORT).show();
                                // Returning here skips apply, so the buffered entries are dropped
                                // and the index is not changed.
                                return;
                            }
                        }
                        editor.apply();
                        // The imported template takes the next free slot, and its orientation goes
                        // into the matching slot of orientationValues.
                        blankCount = blankCount + 1; //模板数+1
                        blankNames[blankCount] = blankname;
                        orientationValues[blankCount] = orientation;
                        // Setting the flag makes onCreate rebuild the list from the index next
                        // time.
                        blankNames[0] = "true";
                        saveStringArray(this, blankNames, "savedblank");
                        saveStringArray(this, orientationValues, "Orientation");
                        addBlankView(blankname);
                        Toast.makeText(diyModeActivity.this, "导入成功", Toast.LENGTH_SHORT).show();

                    }
                    break;
                default:
                    break;
            }
        }

    });

    /**
     * Inflates one row titled with the name and appends it, then rebinds listeners on every row,
     * old and new; each listener gets its own row's title view, and the rename, export and select
     * views get modes 0, 1 and 2.
     */
    public void addBlankView(String name) {//初始化空白模板控件
        View view = View.inflate(diyModeActivity.this,R.layout.new_blank,null);

        TextView newBlankTitle = view.findViewById(R.id.new_blank_title);
        newBlankTitle.setText(name);
        addContainer.addView(view);
        for (int i=0;i<addContainer.getChildCount();i++){
            final View childView = addContainer.getChildAt(i);


            View newBlankMenu = childView.findViewById(R.id.new_blank_menu);
            View blankEdit = childView.findViewById(R.id.new_blank_rename);
            View blankExport = childView.findViewById(R.id.new_blank_export);
            TextView fileName = childView.findViewById(R.id.new_blank_title);
            View blankSelect = childView.findViewById(R.id.new_blank_view);
            newBlankMenu.setOnClickListener(new BuyActionListener(this,childView,fileName));

            blankEdit.setOnClickListener(new DiyActivityClickListener(this,fileName,0));
            blankExport.setOnClickListener(new DiyActivityClickListener(this,fileName,1));
            blankSelect.setOnClickListener(new DiyActivityClickListener(this,fileName,2));
        }
    }

    /**
     * Null slots are skipped; the first equal entry wins and -1 means no match, so the flag in
     * slot 0 is compared too.
     */
    public static int indexOfName(String[] array,String str){ //返回name在当前string[]中的数组索引位置
        for (int i=0;i<array.length;i++){
            if (array[i] == null){
                continue;
            }
            if (array[i].equals(str)){
                return i;
            }
        }
        return -1;
    }

    private static String unescapeXml(String s) {
        // "&amp;" is replaced last so that "&amp;lt;" turns into "&lt;" and not into "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * Reads keys "0" to length-1; a missing key yields the fixed default string, which callers
     * compare against to spot an empty slot.
     */
    public static String[] loadStringArray(Context context, int length, String Blankname) { //加载string[]（blankNames等）
        SharedPreferences sp = context.getSharedPreferences(Blankname, Context.MODE_PRIVATE);
        String[] array = new String[length];
        for (int i = 0; i < length; i++) {
            array[i] = sp.getString(i + "", "#5b$M3uqy#gJ6EnqAa6J");
        }
        return array;
    }

    /**
     * Keys are the slot indices as strings; a null entry is passed to putString, which removes
     * that key, so it reads back as the default.
     */
    public void saveStringArray(Context context, String[] array, String Blankname) { //保存string[]（blankNames等）
        SharedPreferences.Editor editor = context.getSharedPreferences(Blankname, Context.MODE_PRIVATE).edit();
        for (int i = 0, l = array.length; i < l; i++) {
            editor.putString(i + "", array[i]);
        }
        editor.apply();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_mode);
        Toolbar toolbar = findViewById(R.id.settings_toolbar_no_arrows);
        toolbar.setTitle(R.string.diyMode_Title);
        addContainer = findViewById(R.id.diymode_add);
        newBlankButton = findViewById(R.id.diyMode_newblank);
        importBlankButton = findViewById(R.id.diyMode_importblank);
        // Counting restarts at zero because the list is rebuilt from the index on each creation.
        blankCount = 0;
        // Only keys "0" to "5" are read, so at most five saved templates are restored.
        savedBlanks = loadStringArray(this,6,"savedblank");
        orientations = loadStringArray(this,6,"Orientation");
        if (savedBlanks[0].equals("true")){ //初始化模板列表
            blankNames[0] = "true";
            orientationValues[0] = "true";
            for (int i=1;i<6;i++){
                if (!savedBlanks[i].equals("#5b$M3uqy#gJ6EnqAa6J")){
                    // Non-empty entries are packed from slot 1 in order, so a stored list [true,
                    // A, empty, B] becomes [true, A, B, …].
                    blankCount = blankCount + 1;
                    blankNames[blankCount] = savedBlanks[i];
                    addBlankView(savedBlanks[i]);
                }else {
                    blankNames[i] = "#5b$M3uqy#gJ6EnqAa6J";
                }


                // Orientation is placed at blankCount, the same slot as the name just added,
                // keeping both arrays aligned after packing.
                if (!orientations[i].equals("#5b$M3uqy#gJ6EnqAa6J")){
                    orientationValues[blankCount] = orientations[i];
                }else {
                    orientationValues[i] = "#5b$M3uqy#gJ6EnqAa6J";
                }

            }
        }else {
            // With no saved list, every slot is marked empty with the default string and the flag
            // is "false".
            blankNames[0] = "false";
            orientationValues[0] = "false";
            for (int i = 1; i <= 6; i++) {
                blankNames[i] = "#5b$M3uqy#gJ6EnqAa6J";
                orientationValues[i]="#5b$M3uqy#gJ6EnqAa6J";
            }
        }
        // Both buttons share one listener type, told apart by mode 0 for the new-template button
        // and 1 for the import button.
        newBlankButton.setOnClickListener(new AddBlankClickListener(this,0));
        importBlankButton.setOnClickListener(new AddBlankClickListener(this,1));

    }
}

/*
 * Keeps the home screen's guidelines, subject areas and interactive tools in a SQLite database.
 * The database is filled once in onCreate from the lists that GuidelinesInfoBehaviour and
 * SubjectAreaTOCViewBehaviour return, then read back as model objects. Rows are written by
 * values(), which pairs a column array with a positional argument list, and read by guideline(),
 * subjectArea() and tool(), which rebuild the objects column by column. The column arrays, the
 * insert argument order and the constructor argument order must therefore stay in step. Every
 * query sorts by rowid, so results come back in insertion order, which is the order of the
 * behaviour lists.
 */
package com.brimemex.DataBase.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen's guidelines, subject areas and interactive tools. The tables are filled when
 * the database is created, from guidelinesTOC.json and subjectAreasTOC.json as their behaviours
 * read them.
 */
public class HomeScreenDatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "home_screen.db";
    private static final String GUIDELINES = "guidelines";
    private static final String SUBJECT_AREAS = "subject_areas";
    private static final String TOOLS = "tools";
    /**
     * Column order must match the 21 arguments passed to values() in onCreate and the 21 reads in
     * guideline(). The columns have no declared types, so each value is stored as values() hands
     * it over: booleans as integers, everything else as text.
     */
    private static final String[] GUIDELINE_COLUMNS = {"subject_area_id", "guideline_id", "guideline_name", "abbr_name",
            "log_name", "is_downloaded", "is_blocked", "is_deleted", "is_free", "is_folder_view", "is_landing_view",
            "position_on_home", "position_on_toc", "literature_page", "cms_id", "view_id", "extra_parameter",
            "icon_name", "language", "ga_name", "interactive_tools"};
    /**
     * Column order must match the 16 arguments passed to values() in onCreate and the 16 reads in
     * subjectArea().
     */
    private static final String[] SUBJECT_AREA_COLUMNS = {"subject_area_id", "subject_name", "is_downloaded",
            "is_blocked", "is_deleted", "is_free", "is_folder_view", "is_landing_view", "position_on_home",
            "position_on_toc", "guidelines", "view_id", "extra_parameter", "icon_name", "ga_name", "interactive_tools"};
    /**
     * Shared handler, rebuilt only when a call passes a different application context.
     */
    private static HomeScreenDatabaseHandler instance;
    private final Context context;

    private HomeScreenDatabaseHandler(Context context) {
        // With version 1 and an empty onUpgrade, onCreate runs only when the database file does
        // not exist yet. Later changes to the JSON lists are not copied into an existing file.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public static HomeScreenDatabaseHandler getInstance(Context context) {
        // The comparison is by identity against the application context, because the constructor
        // is always given the application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new HomeScreenDatabaseHandler(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(GUIDELINES, GUIDELINE_COLUMNS));
        db.execSQL(createTable(SUBJECT_AREAS, SUBJECT_AREA_COLUMNS));
        // The key (html_name, guideline_id) lets one html name belong to several guidelines, but
        // stores a given pair only once.
        db.execSQL("CREATE TABLE " + TOOLS + " (html_name TEXT, name TEXT, guideline_id TEXT, PRIMARY KEY (html_name, guideline_id))");
        // A null list leaves the guidelines table and the tools table empty rather than failing.
        ArrayList<GuidelineItem> guidelines = GuidelinesInfoBehaviour.getInstance().getProductsItemListFromJson();
        if (guidelines != null) {
            for (GuidelineItem g : guidelines) {
                // Inserted in list order, so a later query by rowid returns guidelines in this
                // same order.
                db.insert(GUIDELINES, null, values(GUIDELINE_COLUMNS, g.getSubjectAreaID(), g.getGuidelineID(),
                        g.getGuidelineName(), g.getAbbrName(), g.getLogName(), g.isDownloaded(), g.isBlocked(),
                        g.isDeleted(), g.isFree(), g.isFolderView(), g.isLandingPageView(), g.getPositionOnHomeScreen(),
                        g.getPositionOnTOC(), g.getLiteraturePage(), g.getCMSUniqueKey(), g.getViewID(),
                        g.getExtraParameter(), g.getIconName(), g.getLanguage(), g.getGoogleAnalyticsName(),
                        g.objInteractiveTools));
                // Called for every guideline row, including a guideline listed again under another
                // subject area. The conflict rule in insertTools keeps those repeats out.
                insertTools(db, g);
            }
        }
        ArrayList<SubjectAreaViewItem> areas = SubjectAreaTOCViewBehaviour.getInstance().getSubjectAreasItemList();
        if (areas != null) {
            for (SubjectAreaViewItem a : areas) {
                // Each subject area's guidelines and interactive tools are stored as the text of
                // its fields and are not split into rows.
                db.insert(SUBJECT_AREAS, null, values(SUBJECT_AREA_COLUMNS, a.getSubjectAreaID(), a.getSubjectName(),
                        a.isDownloaded(), a.isBlocked(), a.isDeleted(), a.isFree(), a.isFolderView(),
                        a.isLandingPageView(), a.getPositionOnHomeScreen(), a.getPositionOnTOC(), a.guidelines,
                        a.getViewID(), a.getExtraParameter(), a.getIconName(), a.getGoogleAnalyticsName(),
                        a.objInteractiveTools));
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String createTable(String table, String[] columns) {
        return "CREATE TABLE " + table + " (" + String.join(", ", columns) + ")";
    }

    /**
     * Pairs columns[i] with values[i], so values needs at least columns.length entries; extra
     * entries are ignored. For example, true is stored as 1, the Integer 3 as "3", and null as SQL
     * NULL. num() later reads "3" back as 3 through SQLite's text-to-integer conversion.
     */
    private static ContentValues values(String[] columns, Object... values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            Object v = values[i];
            if (v instanceof Boolean) {
                cv.put(columns[i], (Boolean) v ? 1 : 0);
            } else {
                cv.put(columns[i], v == null ? null : v.toString());
            }
        }
        return cv;
    }

    /**
     * One row per interactive tool of the guideline; its copies for other subject areas add none.
     */
    private static void insertTools(SQLiteDatabase db, GuidelineItem g) {
        // A guideline with no tools JSON adds no tool rows.
        if (g.objInteractiveTools == null) {
            return;
        }
        try {
            // The field holds a JSON array whose entries each need "interactive_html_name" and
            // "interactive_name". A bad entry ends the loop, but rows already inserted for earlier
            // entries stay.
            JSONArray tools = new JSONArray(g.objInteractiveTools);
            for (int i = 0; i < tools.length(); i++) {
                JSONObject tool = tools.getJSONObject(i);
                ContentValues cv = new ContentValues();
                cv.put("html_name", tool.getString("interactive_html_name"));
                cv.put("name", tool.getString("interactive_name"));
                cv.put("guideline_id", g.getGuidelineID());
                db.insertWithOnConflict(TOOLS, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Cursor query(String table, String where, String... args) {
        // Null columns select every column. Sorting by rowid keeps results in insertion order.
        return getReadableDatabase().query(table, null, where, args, null, null, "rowid");
    }

    private static String str(Cursor c, String column) {
        // Throws IllegalArgumentException when the cursor has no such column.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int num(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    /**
     * A flag reads as true only when the stored value is exactly 1.
     */
    private static GuidelineItem guideline(Cursor c) {
        return new GuidelineItem(str(c, "subject_area_id"), str(c, "guideline_id"), str(c, "guideline_name"),
                str(c, "abbr_name"), str(c, "log_name"), num(c, "is_downloaded") == 1, num(c, "is_blocked") == 1,
                num(c, "is_deleted") == 1, num(c, "is_free") == 1, num(c, "is_folder_view") == 1,
                num(c, "is_landing_view") == 1, num(c, "position_on_home"), num(c, "position_on_toc"),
                str(c, "literature_page"), str(c, "cms_id"), num(c, "view_id"), str(c, "extra_parameter"),
                str(c, "icon_name"), str(c, "language"), str(c, "ga_name"), str(c, "interactive_tools"));
    }

    private static SubjectAreaViewItem subjectArea(Cursor c) {
        return new SubjectAreaViewItem(str(c, "subject_area_id"), str(c, "subject_name"), num(c, "is_downloaded") == 1,
                num(c, "is_blocked") == 1, num(c, "is_deleted") == 1, num(c, "is_free") == 1,
                num(c, "is_folder_view") == 1, num(c, "is_landing_view") == 1, num(c, "position_on_home"),
                num(c, "position_on_toc"), str(c, "guidelines"), num(c, "view_id"), str(c, "extra_parameter"),
                str(c, "icon_name"), str(c, "ga_name"), str(c, "interactive_tools"));
    }

    private static ToolInfo tool(Cursor c) {
        return new ToolInfo(str(c, "html_name"), str(c, "name"), str(c, "guideline_id"));
    }

    private ArrayList<GuidelineItem> guidelines(String where, String... args) {
        ArrayList<GuidelineItem> list = new ArrayList<>();
        // The try-with-resources closes the cursor even if building an item throws.
        try (Cursor c = query(GUIDELINES, where, args)) {
            while (c.moveToNext()) {
                list.add(guideline(c));
            }
        }
        return list;
    }

    private GuidelineItem firstGuideline(String where, String arg) {
        ArrayList<GuidelineItem> list = guidelines(where, arg);
        // Takes the earliest inserted match, or null when nothing matches.
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<SubjectAreaViewItem> getTOCSubjectArealList() {
        ArrayList<SubjectAreaViewItem> list = new ArrayList<>();
        try (Cursor c = query(SUBJECT_AREAS, null)) {
            while (c.moveToNext()) {
                list.add(subjectArea(c));
            }
        }
        return list;
    }

    public SubjectAreaViewItem getDownloadedSAByID(String subjectAreaId) {
        try (Cursor c = query(SUBJECT_AREAS, "subject_area_id = ?", subjectAreaId)) {
            // Matches on the id alone; the is_downloaded column is not checked here. Returns null
            // when no row matches.
            return c.moveToFirst() ? subjectArea(c) : null;
        }
    }

    public ArrayList<GuidelineItem> getGuidelinesFromSA(String subjectAreaId) {
        return guidelines("subject_area_id = ?", subjectAreaId);
    }

    public GuidelineItem getGuidelineItemFromID(String guidelineId) {
        return firstGuideline("guideline_id = ?", guidelineId);
    }

    public GuidelineItem getGuidelineItemFromCMSID(String cmsId) {
        return firstGuideline("cms_id = ?", cmsId);
    }

    public String getGuidelineNameByCMSID(String cmsId) {
        GuidelineItem item = getGuidelineItemFromCMSID(cmsId);
        // Null when no guideline has this cms id.
        return item != null ? item.getGuidelineName() : null;
    }

    /**
     * An html name can appear once per guideline, so this returns the earliest inserted of those
     * rows.
     */
    public ToolInfo getToolByHTMLNumber(String htmlName) {
        try (Cursor c = query(TOOLS, "html_name = ?", htmlName)) {
            return c.moveToFirst() ? tool(c) : null;
        }
    }

    public ArrayList<ToolInfo> getToolsFromGL(String guidelineId) {
        ArrayList<ToolInfo> list = new ArrayList<>();
        // Returns an empty list when the guideline has no tools.
        try (Cursor c = query(TOOLS, "guideline_id = ?", guidelineId)) {
            while (c.moveToNext()) {
                list.add(tool(c));
            }
        }
        return list;
    }
}

/*
 * Checks that the behaviour readers take their values from behaviour.json. Each test writes a JSON
 * object to the data folder, usually the shipped asset with some keys changed. It then starts
 * MainActivity and reads the readers through their getInstance singletons. Each test calls start
 * before any getInstance, so the readers show the file just written; the last test case proves a
 * reload, since a removed key makes getInstance throw after the next start. Several values are
 * joined with Arrays.toString so that one assertion checks them together.
 */
package com.brimemex.appbehavior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.brimemex.antibiotika.MainActivity;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BehaviourReadersTest {
    /**
     * A home-screen block for the guideline and subject-area home readers, with colours given as
     * one-element arrays of colour names. The association run expects its more-button text M and
     * its label text L back.
     */
    private static final String HOME = "{title:'T',bgColor:['white'],moreGlButton:{enable:true,text:'M',textColor:['red'],fontFamily:'f',"
            + "fontSize:12,bgDefaultColor:['lime'],bgPressedColor:['blue'],img:'m',noMoreGlAvailablePopupMsg:'k',"
            + "newGLNotificationCircle:{bgColor:['black'],textColor:['white']}},homeIconGridBgColor:['white'],"
            + "guidelineLabelAndMoreGlButtonView:{enable:true,text:'L',textColor:['red'],bgColor:['white'],"
            + "fontFamily:'f',fontSize:11},favouriteBookmarks:{enable:true,button:{backgroundImage:'b'}},"
            + "myFavBookmarks:{enable:true,myFavBookmarksButton:{backgroundImage:'b'}}}";
    private static final String ENTRY = "{numtree:'%d.0.0.0',nametree:'%s',htmlpage:'p',cellBgColor:['white'],"
            + "cellTextColor:['black'],pageTopBarColor:['white'],target:%d}";

    /**
     * Paths.get with a relative path resolves against the working directory, so these tests expect
     * to run from the module's root folder.
     */
    private static JSONObject shipped() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/appData/behaviour.json")), "UTF-8"));
    }

    /**
     * Creates the parent folders first, so Files.write can write into folders such as
     * images/imprint that may not exist yet.
     */
    private static java.nio.file.Path data(String path) {
        File file = new File(Constants.getDataPath(RuntimeEnvironment.getApplication()), path);
        file.getParentFile().mkdirs();
        return file.toPath();
    }

    /**
     * Writes the file before building the activity, so its setup reads this behaviour and not the
     * one left by an earlier start in the same test.
     */
    private static MainActivity start(JSONObject behaviour) throws Exception {
        Files.write(data(Constants.BEHAVIOUR_FILE), behaviour.toString().getBytes("UTF-8"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getJSONObject throws JSONException on a missing key, so a misspelt path fails the test. It
     * returns the nested object itself, so puts on the result change b in place.
     */
    private static JSONObject in(JSONObject b, String... path) throws Exception {
        for (String key : path) {
            b = b.getJSONObject(key);
        }
        return b;
    }

    /**
     * For example, s("a", 1, "") gives "[a, 1, ]". An empty string therefore shows as nothing
     * between two commas.
     */
    private static String s(Object... values) {
        return Arrays.toString(values);
    }

    @Test
    public void shippedFileLoadsEveryReaderAndTextViewBehaviorApplies() throws Exception {
        var activity = start(shipped());
        var imprint = ImprintBehaviour.getInstance();
        // These are the shipped file's texts. The last value is 'a' and not the tablet text 'b',
        // because this test runs with default qualifiers; compare the sw600dp test at the end.
        assertEquals("[OK, Inhalte, Leitlinien, Fachgebiete, 50, true, true, Abbrechen, a]", s(
                CommonStringBehavior.getInstance().getOkButtonTitle(), TocViewBehaviour.getInstance().getContentBtnText(),
                GuidelineHomeViewBehaviour.getInstance().getHomeTitle(), SubjectAreaHomeViewBehaviour.getInstance().getHomeTitle(),
                imprint.getType(), imprint.isShowHome(), imprint.isShowBack(),
                ImpfcheckModuleBehavior.getInstance().getPdfGenerationDialog().getButtons()[3].getText(),
                new TextViewBehavior(activity, new JSONObject("{text:'a',text_on_tablet:'b'}")).getText()));
        // With the shipped file, the home image comes from the common images folder. The imprint
        // test below writes its own home.png and gets the imprint folder instead.
        assertEquals(Color.BLACK, imprint.getCellDivideColor());
        assertEquals(Constants.getCommonImagesPath() + "/home.png", imprint.getHomeImage());

        var view = new TextView(activity);
        new TextViewBehavior(new JSONObject("{text:'<i>Hi</i> &amp; you',textColor:['red'],fontSize:20,"
                + "fontWeight:'bold',fontFamily:'serif',gravity:'right'}")).apply(view);
        // The HTML text is expected as plain text, with the tags dropped and &amp; read as &.
        // fontSize 20 is expected times scaledDensity, and the gravity is masked so only its
        // horizontal part is compared.
        assertEquals(s("Hi & you", Color.RED, 20 * activity.getResources().getDisplayMetrics().scaledDensity,
                Typeface.create("serif", Typeface.BOLD), Gravity.RIGHT), s(view.getText().toString(), view.getCurrentTextColor(),
                view.getTextSize(), view.getTypeface(), view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK));
        // The anchor becomes a ClickableSpan starting at offset 4, right after 'See '. The view
        // gets a LinkMovementMethod, so the span reacts to touches.
        new TextViewBehavior(new JSONObject("{text:\"See <a href='https://example.org'>here</a>.\"}")).apply(view);
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, 9, ClickableSpan.class);
        assertEquals(s("See here.", 4, true), s(view.getText().toString(),
                ((Spanned) view.getText()).getSpanStart(links[0]), view.getMovementMethod() instanceof LinkMovementMethod));
        // The click starts an activity whose data is the link's URL; the shadow's queue of started
        // activities gives it back.
        links[0].onClick(view);
        assertEquals("https://example.org", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void givenFileIsReadByKeysAndAssociationPartsOnlyInAssociationApp() throws Exception {
        JSONObject b = shipped();
        // NoButtonTitle is removed here, and the third expected value is an empty string, so a
        // missing NoButtonTitle reads as ''. Compare OkButtonTitle below, whose absence throws.
        in(b, "appTexts").put("empytNoteMsg", "E").put("NointernetConnnection", "N").remove("NoButtonTitle");
        in(b, "appDesign", "designInformation").put("tabTitleSize", 13).put("tabTitleFontFamily", "serif");
        in(b, "appModule", "TOC").put("GLIconOnGLTOC", true)
                .put("sticker", new JSONObject("{onGLTOC:true,onGLTOCPosition:'l',onSingleTOC:false,onSingleTOCPosition:'r'}"))
                .put("QuickJumpFromHome", new JSONObject("{isColorChange:true,bgColor:['red'],textColor:['lime']}"));
        in(b, "appModuleHome").put("GuidelineHome", new JSONObject(HOME)).put("SubjectAreaHome", new JSONObject(HOME));
        in(b, "appModuleExtra", "Impfcheck").put("webService", "ws").put("email", true).put("vaccinationResult", "vr");
        // Runs twice on the same modified object, first as a non-association app and then as an
        // association app; isAssociationApp is the only difference between the runs.
        for (boolean association : new boolean[]{false, true}) {
            in(b, "appDesign", "generalInformation").put("isAssociationApp", association);
            start(b);
            var texts = CommonStringBehavior.getInstance();
            var toc = TocViewBehaviour.getInstance();
            var gl = GuidelineHomeViewBehaviour.getInstance();
            var sa = SubjectAreaHomeViewBehaviour.getInstance();
            assertEquals("[E, N, , 13, serif, Inhalte, Tools]", s(texts.getEmpytNoteMsg(),
                    texts.getNoInternet(), texts.getNoButtonTitle(), toc.getTabTitleSize(),
                    toc.getTabTitleFont(), toc.getContentBtnText(), toc.getToolBtnText()));
            // The tab colours expected are the shipped ones. The highlight colours match the
            // QuickJumpFromHome block put above, where 'lime' parses to Color.GREEN.
            int blue = Color.parseColor("#1565C0");
            assertArrayEquals(new int[]{blue, Color.WHITE, Color.parseColor("#E3F2FD"), blue, Color.RED, Color.GREEN},
                    new int[]{toc.getTabSelectedColor()[0], toc.getTabSelectTextColor(), toc.getTabDeselectedColor()[0],
                            toc.getTabDeselectTextColor(), toc.getOpenedTocHighlightedColor()[0],
                            toc.getOpenedTocHighlightedTextColor()});
            // Stickers, the GL icon, the home-screen texts and the favourite bookmarks are
            // expected only in the association run. In the other run they are null or false,
            // although the file holds the same keys.
            assertEquals(association ? "[true, true, M, M, L, true, true]" : "[false, false, null, null, null, false, false]",
                    s(toc.getGlTocSticker() != null && toc.getSingleTocSticker() != null, toc.isGlIconOnGlToc(),
                            gl.getMoreGlBtnText(), sa.getMoreGlBtnText(), sa.getGuidelineMoreGlLabelText(),
                            gl.isEnableMyFavBookmark(), sa.isEnableMyFavBookmark()));
        }
        // Read after the loop, so these values come from the association run's load. ws, vr and
        // true come from the Impfcheck keys put above; the other values come from the shipped
        // file.
        var impfcheck = ImpfcheckModuleBehavior.getInstance();
        assertEquals("[ws, vr, true, Impfcheck.pdf, Datum:, Ihre Angaben, PDF erstellen, 15]",
                s(impfcheck.getWebservice(), impfcheck.getVaccinationResult(),
                        impfcheck.isEmail(), impfcheck.getPdfFileName(), impfcheck.getDateLabelText(),
                        impfcheck.getInteractiveDataHeading(), impfcheck.getPdfGenerationDialog().getMessage().getText(),
                        impfcheck.getPdfGenerationDialog().getInputBoxBehavior().getTextSize()));
        // Unlike NoButtonTitle, OkButtonTitle is required: without it, getInstance throws a
        // RuntimeException after the next start.
        in(b, "appTexts").remove("OkButtonTitle");
        start(b);
        assertThrows(RuntimeException.class, CommonStringBehavior::getInstance);
    }

    @Test
    public void imprintTypeFlagsDividerHomeImageTocAndLevelBar() throws Exception {
        JSONObject b = shipped();
        // Gives the imprint a red divider and a two-entry TOC. The entries differ only in number,
        // name (A, B) and target (27, 3).
        JSONObject imprint = in(b, "appModule", "Imprint").put("cellDivideColor", new org.json.JSONArray("['red']"))
                .put("multiPageTOCTree", new org.json.JSONArray("[" + String.format(ENTRY, 1, "A", 27) + ","
                        + String.format(ENTRY, 2, "B", 3) + "]"));
        in(imprint, "header", "title").put("fontWeight", "bold");
        // A one-byte home.png in the imprint images folder. With this file present, getHomeImage
        // points to the imprint folder, as asserted below.
        Files.write(data("images/imprint/home.png"), new byte[]{1});
        // Each flag string completes the type object after singlePage:. For example, the first
        // gives {expandable:true,singlePage:true,multiPages:true}. The three combinations are
        // expected to give types 50, 52 and 51 in that order.
        String[] flags = {"true,multiPages:true", "false,multiPages:true", "false,multiPages:false"};
        int[] types = {50, 52, 51};
        for (int i = 0; i < 3; i++) {
            imprint.put("type", new JSONObject("{expandable:true,singlePage:" + flags[i] + "}"));
            start(b);
            assertEquals(types[i], ImprintBehaviour.getInstance().getType());
        }
        // Taken after the loop, so it comes from the last start, with singlePage and multiPages
        // both false.
        var behaviour = ImprintBehaviour.getInstance();
        assertEquals(Constants.getImprintImagesPath() + "/home.png", behaviour.getHomeImage());
        // The tree holds one root child, A, while getTocList holds both entries.
        assertEquals("[1, A, 2]", s(behaviour.getToc().getRoot().getChildren().size(),
                ((ImprintNode) behaviour.getToc().getRoot().getChildren().get(0)).getNameTree(), behaviour.getTocList().size()));
        var bar = behaviour.getLevelBarColor();
        // The divider is Color.RED from cellDivideColor. The bar's Typeface.BOLD matches the
        // fontWeight put into header.title above.
        assertArrayEquals(new int[]{Color.RED, Color.WHITE, 18, Typeface.BOLD, Color.parseColor("#1565C0")},
                new int[]{behaviour.getCellDivideColor(), bar.getTextColor(), bar.getTextSize(), bar.getFontWeight(),
                        bar.getListItemBgColor()[0]});
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletDropsHeaderHomeAndBackAndTakesTabletText() throws Exception {
        var activity = start(shipped());
        var imprint = ImprintBehaviour.getInstance();
        assertEquals("[false, false, b]", s(imprint.isShowHome(), imprint.isShowBack(),
                new TextViewBehavior(activity, new JSONObject("{text:'a',text_on_tablet:'b'}")).getText()));
    }
}

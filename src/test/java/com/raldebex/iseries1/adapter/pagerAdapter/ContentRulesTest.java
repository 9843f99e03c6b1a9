/*
 * Checks, under Robolectric, how English chapter JSON becomes stored exercise and spell-o-fun
 * lists, and how the spell-o-fun adapter lays words out. Each content test builds chapter JSON
 * with the small builders below and runs it through ParseContent.DataComputationEnglish. It then
 * reads the results back from preferences, so the parse and the reads must share the application
 * context. The layout test calls the adapter's padding and blanking methods directly on lists of
 * one-character cells.
 */
package com.raldebex.iseries1.adapter.pagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldebex.iseries1.bean.QuestionBean;
import com.raldebex.iseries1.bean.SpellOFunQuestionBean;
import com.raldebex.iseries1.helper.PreferencesHelper;
import com.raldebex.iseries1.model.ResponseString;
import com.raldebex.iseries1.parse.ParseContent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the exercise and spell-o-fun screens rest on: labelled options, blanks per level, and
 * the padding that starts a word on a new row of the ten-column grid.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {

    private Context context;

    @Before
    public void setUp() {
        // The parser writes through this context and PreferencesHelper reads through it, which is
        // what lets a test see what the parse stored.
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds one exercise question whose right answer is plain text; it need not be one of the
     * choices, and the first test relies on that.
     */
    private static JSONObject question(String right, String... choices) throws Exception {
        return new JSONObject().put("head", "h").put("question", "q").put("imageLink", "")
                .put("correctAnswer", right).put("answerChoices", new JSONArray(Arrays.asList(choices)));
    }

    /**
     * Builds a spell-o-fun word whose correctAnswer holds one cell per character, spaces included;
     * for example "AB CD" gives five cells with a space at index 2.
     */
    private static JSONObject spell(String word) throws Exception {
        List<String> cells = new ArrayList<>();
        for (char c : word.toCharArray()) {
            cells.add(String.valueOf(c));
        }
        return new JSONObject().put("spellText", word).put("imageLink", "").put("audioLink", "")
                .put("correctAnswer", new JSONArray(cells));
    }

    /**
     * Wraps the items as the dashboardItems of an english chapter and parses the JSON string; the
     * results can only be reached afterwards through the preferences.
     */
    private void parseEnglish(JSONObject... items) throws Exception {
        JSONArray dashboard = new JSONArray();
        for (JSONObject item : items) {
            dashboard.put(item);
        }
        new ParseContent(context).DataComputationEnglish(new JSONObject().put("subjectType", "english")
                .put("chapterName", "c").put("dashboardItems", dashboard).toString());
    }

    /**
     * The key names the array that holds the questions inside the item.
     */
    private static JSONObject item(String type, String key, JSONArray questions) throws Exception {
        return new JSONObject().put("dashboardType", type)
                .put("dashboardItem", new JSONObject().put("itemName", "i").put(key, questions));
    }

    @Test
    public void optionsAreLabelledAndTheRightAnswerTakesItsLabel() throws Exception {
        // The first question's answer "dog" is its second choice; the second question's answer
        // "fish" is none of its choices.
        parseEnglish(item("COMPREHENSION", "questionArray", new JSONArray()
                .put(question("dog", "cat", "dog")).put(question("fish", "cat", "dog"))));
        List<QuestionBean> questions = PreferencesHelper.getExerciseList(context);
        // Choices are lettered in order, "a. " then "b. ", and a matching right answer is
        // rewritten to its labelled text, so an option and the right answer compare as equal
        // strings.
        assertEquals(Arrays.asList("a. cat", "b. dog"), questions.get(0).getOptionList());
        assertEquals("b. dog", questions.get(0).getRightAnswer());
        // Question numbers are strings counting from one in array order.
        assertEquals("2", questions.get(1).getQuestionNo());
        // an answer that is no choice stays unlabelled, so no option counts as right
        assertEquals("fish", questions.get(1).getRightAnswer());
    }

    private static int count(List<String> cells, String cell) {
        return Collections.frequency(cells, cell);
    }

    @Test
    public void levelOneBlanksAThirdOfTheLettersLevelTwoTwoThirdsAndNeverASpace() throws Exception {
        // Words of ten, two, one and five cells; the last has a space in the middle.
        parseEnglish(item("SPELL-O-FUN", "questionArray", new JSONArray()
                .put(spell("ABCDEFGHIJ")).put(spell("AB")).put(spell("A")).put(spell("AB CD"))));
        // The spell words are stored as a Gson list under this key, so the test decodes them
        // directly.
        List<SpellOFunQuestionBean> words = new Gson().fromJson(new PreferencesHelper(context).getString(ResponseString.PH_SPELL_O_FUN_KEY, null),
                new TypeToken<List<SpellOFunQuestionBean>>() {
                }.getType());
        // Expected blank counts as {level one, level two}. Ten letters give 3 and 6, and "AB CD"
        // with its four letters gives 1 and 2. "AB" still gets one blank at level one, while the
        // single letter "A" gets none at level two.
        int[][] blanks = {{3, 6}, {1, 2}, {1, 0}, {1, 2}};
        for (int i = 0; i < blanks.length; i++) {
            List<String> level1 = words.get(i).getFillWordsListForLevel1(), level2 = words.get(i).getFillWordsListForLevel2();
            assertEquals(blanks[i][0], count(level1, "_"));
            assertEquals(blanks[i][1], count(level2, "_"));
            // Each level-one cell must be either its own letter or a blank, and a blank never
            // stands in place of a space. The last clause below exempts "A", whose level two has
            // no blanks.
            for (int cell = 0; cell < level1.size(); cell++) {
                String letter = words.get(i).getRightAnswer().get(cell);
                assertTrue(level1.get(cell).equals(letter) || level1.get(cell).equals("_") && !letter.equals(" "));
                // the blanks of level one stay blank in level two
                assertTrue(!level1.get(cell).equals("_") || level2.get(cell).equals("_") || blanks[i][1] == 0);
            }
        }
    }

    /**
     * Splits text into one-character cells, in the same shape as the spell-o-fun lists.
     */
    private static List<String> cells(String text) {
        List<String> cells = new ArrayList<>();
        for (char c : text.toCharArray()) {
            cells.add(String.valueOf(c));
        }
        return cells;
    }

    /**
     * Joins cells back into one string, so that a layout can be compared as text.
     */
    private static String joined(List<String> cells) {
        StringBuilder text = new StringBuilder();
        for (String cell : cells) {
            text.append(cell);
        }
        return text.toString();
    }

    @Test
    public void aWordThatWouldBreakAcrossARowStartsOnTheNextRow() {
        // Only the layout methods are called here, so the other constructor arguments are null.
        SpellOFunPagerAdapter adapter = new SpellOFunPagerAdapter(context, null, null, null, 1);
        // fits in the row: left as it is
        SpellOFunQuestionBean icecream = adapter.mSpceOne(Collections.singletonList(3), cells("ICE CREAM"), cells("ICE CREAM"));
        // "CREAM" occupies columns 4–8, inside the first row of ten, so nothing is inserted.
        assertEquals("ICE CREAM", joined(icecream.getFillWordsListForLevel1()));
        // "HIJKL" would break at column 10: two spaces move it to the next row, in both lists
        SpellOFunQuestionBean padded = adapter.mSpceOne(Collections.singletonList(7), cells("ABC_EFG HIJKL"), cells("ABCDEFG HIJKL"));
        // The space is at index 7, so "HIJKL" would occupy indexes 8–12 and cross the row end at
        // 10. Two spaces are inserted after it, H lands at index 10, and the result has 15 cells.
        assertEquals("ABC_EFG   HIJKL", joined(padded.getFillWordsListForLevel1()));
        assertEquals("ABCDEFG   HIJKL", joined(padded.getRightAnswer()));
        // several spaces: "TO" would break, so it starts the second row and the rest follows it
        SpellOFunQuestionBean greeting = adapter.mSpceMoreThanOne(Arrays.asList(4, 8, 11), cells("GOOD DAY TO YOU!"), cells("GOOD DAY TO YOU!"));
        // The spaces are at 4, 8 and 11, so "TO" would sit at 9–10 and straddle the row end. One
        // space is inserted after index 8, and "YOU!" shifts by one to end at index 16.
        assertEquals("GOOD DAY  TO YOU!", joined(greeting.getRightAnswer()));
        // Index 10 is the first cell of the second row.
        assertEquals("T", greeting.getRightAnswer().get(10));
        // level three hides every letter and digit, keeping spaces and symbols
        assertEquals("____ ___ __ ___!", joined(adapter.makeAllWordsUnderscore(cells("GOOD DAY TO YOU!"))));
    }
}

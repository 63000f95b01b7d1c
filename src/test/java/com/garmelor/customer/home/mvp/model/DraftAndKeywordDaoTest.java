/*
 * Exercises the draft box and the keyword history on Robolectric's SQLite, calling the presenters
 * directly with a dynamic proxy in place of their views. Each presenter reports by calling a view
 * callback; the proxy stores the callback's first argument under its name in results, so an
 * assertion reads the latest value of that callback. Each test opens the database in openDatabase
 * and closes it afterwards, and reloads go through a new session from daoMaster.
 */
package com.garmelor.customer.home.mvp.model;

import android.app.Application;

import com.garmelor.customer.home.mvp.presenter.PublishArticlePresenter;
import com.garmelor.customer.home.mvp.presenter.SearchPresenter;
import com.garmelor.customer.home.mvp.view.PublishArticleView;
import com.garmelor.customer.home.mvp.view.SearchView;
import com.garmelor.customer.me.mvp.presenter.MyDraftsInOnePresenter;
import com.garmelor.customer.me.mvp.view.MyDraftsInOneView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The draft box and the search history on Robolectric's SQLite, through DaoMaster and the
 * presenters of the publish, draft list and search screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftAndKeywordDaoTest {

    private DaoMaster daoMaster;
    /**
     * What the presenters handed back to their screens, by callback name (first argument).
     */
    private final Map<String, Object> results = new HashMap<>();
    /**
     * Stands for the publish, draft list and search sections; any *Failed callback fails the test.
     */
    private final Object screens = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{PublishArticleView.class, MyDraftsInOneView.class, SearchView.class},
            (proxy, method, args) -> {
                // A call to any Failed callback throws, so a presenter error stops the test at
                // that point; a later call of the same callback overwrites the stored value.
                if (method.getName().endsWith("Failed")) {
                    throw new AssertionError(method.getName() + ": " + args[0]);
                }
                results.put(method.getName(), args[0]);
                return null;
            });

    @Before
    public void openDatabase() {
        daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(),
                "drafts-test.db").getWritableDb());
    }

    @After
    public void closeDatabase() {
        daoMaster.getDatabase().close();
    }

    @Test
    public void articleDraftIsSavedReloadedWithItsTagsAndPicturesListedByTypeAndRemoved() {
        DaoSession session = daoMaster.newSession();
        PublishArticlePresenter publish = new PublishArticlePresenter((PublishArticleView) screens);
        DraftEntity draft = new DraftEntity();
        draft.setType(1);
        draft.setTitle("周末自驾");
        draft.setCover("/sdcard/cover.png");
        draft.setTags(new ArrayList<>(Arrays.asList(tag("L1", "美食"), tag("L2", "亲子"))));
        draft.setImagesAndDescription(new ArrayList<>(Arrays.asList(
                new ImagesAndDescriptionEntity(null, null, "/sdcard/1.png", "出发"))));
        publish.saveToDraft(session, draft);
        // The save reports the row id, and a value above zero means a row was written.
        long id = (long) results.get("onSaveToDraftSuccess");
        assertTrue(id > 0);

        // Saving the edited draft again rewrites its child rows instead of adding to them.
        draft.setTags(new ArrayList<>(Arrays.asList(tag("L3", "露营"))));
        publish.saveToDraft(session, draft);
        // The same id comes back, so the second save updated the draft instead of adding one.
        assertEquals(id, (long) results.get("onSaveToDraftSuccess"));

        // Reloaded through a new session; only the L3 tag and the single picture row may remain.
        publish.getDraft(daoMaster.newSession(), id);
        DraftEntity reloaded = (DraftEntity) results.get("onQueryDraftSuccess");
        assertNotNull(reloaded);
        assertEquals("周末自驾", reloaded.getTitle());
        assertEquals("/sdcard/cover.png", reloaded.getCover());
        assertEquals(1, reloaded.getTags().size());
        assertEquals("L3", reloaded.getTags().get(0).getLabelNo());
        assertEquals(1, reloaded.getImagesAndDescription().size());
        assertEquals("出发", reloaded.getImagesAndDescription().get(0).getDescription());

        MyDraftsInOnePresenter drafts = new MyDraftsInOnePresenter((MyDraftsInOneView) screens);
        // Drafts load by type: 2 finds nothing and 1 finds the one type-1 draft with the saved id.
        drafts.load(daoMaster.newSession(), 2);
        assertEquals(0, drafts().size());
        drafts.load(daoMaster.newSession(), 1);
        assertEquals(1, drafts().size());
        assertEquals(Long.valueOf(id), drafts().get(0).getId());

        // Removing takes the id and the list position 0, and the success callback hands that
        // position back.
        drafts.remove(session, id, 0);
        assertEquals(0, results.get("onRemoveSuccess"));
        drafts.load(daoMaster.newSession(), 1);
        assertEquals(0, drafts().size());
    }

    @Test
    public void searchKeywordsAreKeptOnceNewestFirstAndCleared() {
        DaoSession session = daoMaster.newSession();
        SearchPresenter search = new SearchPresenter((SearchView) screens);
        // A repeated word keeps a single row and moves to the front: after 奔驰, 宝马, 奔驰 the list is
        // 奔驰, 宝马.
        search.search(session, "奔驰");
        search.search(session, "宝马");
        search.search(session, "奔驰");
        assertEquals(Arrays.asList("奔驰", "宝马"), keywords());

        // Loading through a new session gives the same order from the database.
        search.loadKeywords(daoMaster.newSession());
        assertEquals(Arrays.asList("奔驰", "宝马"), keywords());

        search.clearKeywords(session);
        assertEquals(0, keywords().size());
    }

    private static TagModel tag(String labelNo, String labelName) {
        TagModel tag = new TagModel();
        tag.setLabelNo(labelNo);
        tag.setLabelName(labelName);
        tag.setSelected(true);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private List<DraftEntity> drafts() {
        // Null until onGetMyDraftsSuccess has been called.
        return (List<DraftEntity>) results.get("onGetMyDraftsSuccess");
    }

    @SuppressWarnings("unchecked")
    private List<String> keywords() {
        List<String> words = new ArrayList<>();
        // Maps the stored entities to their keyword texts; after clearKeywords the reported list
        // must be empty.
        for (KeywordEntity entity : (List<KeywordEntity>) results.get("onLoadSearchKeywords")) {
            words.add(entity.getKeyWord());
        }
        return words;
    }
}

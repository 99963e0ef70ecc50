/*
 * Exercises storage without screens: NewsContentDao's favourite save, read and delete with
 * catalogs, and SubscribBeanManager's merge of a fresh column list from the server with the user's
 * choices.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.vellafen.xinhuanews.bean.NewsContentBean;
import com.vellafen.xinhuanews.bean.NewsContentCatalogBean;
import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.bean.SubscribBeanManager;
import com.vellafen.xinhuanews.dao.NewsContentDao;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest extends AppTestBase {
    /**
     * The application context serves both the DAO and the manager singleton.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favouriteKeepsItsCatalogsUntilDeleted() {
        NewsContentBean news = new NewsContentBean();
        news.setNewsId("n1");
        news.setNewsTitle("title");
        news.setNewsContent("<p>text</p>");
        // Catalogs must read back in the order saved, so index 1 is the "day" pair.
        news.setCatalogs(Arrays.asList(catalog("place", "city"), catalog("day", "2026-12-01")));
        NewsContentDao dao = new NewsContentDao(context);
        dao.saveToFavorite(news);

        NewsContentBean saved = dao.getNewsFromFavoriteById("n1");
        assertEquals("<p>text</p>", saved.getNewsContent());
        assertEquals(2, saved.getCatalogs().size());
        assertEquals("day", saved.getCatalogs().get(1).getNctCatelogName());
        assertEquals("2026-12-01", saved.getCatalogs().get(1).getNctCateLogValue());
        assertEquals(1, dao.getFavoriteList().size());

        // Deleting reports one row removed, after which the lookup gives null.
        assertEquals(1, dao.deleteFromFavorite("n1"));
        assertNull(dao.getNewsFromFavoriteById("n1"));
    }

    @Test
    public void refreshKeepsTheUsersChoiceAndDropsColumnsTheServerLeft() {
        SubscribBeanManager manager = SubscribBeanManager.getInstance(context);
        // The server's selected flag seeds the choice: a is selected, b is not, so one column is
        // selected.
        manager.refreshSubscrib(Arrays.asList(column("a", "A", 1, 1), column("b", "B", 2, 0)));
        assertEquals(1, manager.getSelectedList().size());

        // Each changeSelected flips one column: b turns on, a turns off.
        manager.changeSelected(manager.getAllList().get(1));
        manager.changeSelected(manager.getAllList().get(0));
        // The new list drops a, renames b to B2 and adds c flagged selected; b keeps the user's
        // choice of 1, and c takes 1 from the server.
        manager.refreshSubscrib(Arrays.asList(column("b", "B2", 2, 0), column("c", "C", 3, 1)));

        List<SubscribBean> all = manager.getAllList();
        assertEquals(2, all.size());
        assertEquals("B2", all.get(0).getNcmName());
        assertEquals(1, (int) all.get(0).getNcmIsUserSelected());
        assertEquals(1, (int) all.get(1).getNcmIsUserSelected());
        // Turning c off leaves b as the only selected column.
        manager.changeSelected(all.get(1));
        assertEquals("b", manager.getSelectedList().get(0).getNcmId());
        assertEquals(1, manager.getSelectedList().size());
    }

    private static NewsContentCatalogBean catalog(String name, String value) {
        NewsContentCatalogBean catalog = new NewsContentCatalogBean();
        catalog.setNctCatelogName(name);
        catalog.setNctCateLogValue(value);
        return catalog;
    }

    /**
     * Builds a server column with count 0, the given order and the server's selected flag.
     */
    private static SubscribBean column(String id, String name, int order, int selected) {
        SubscribBean column = new SubscribBean();
        column.setNcmId(id);
        column.setNcmName(name);
        column.setNcmCount(0);
        column.setNcmOrderNumber(order);
        column.setNcmIsSelected(selected);
        return column;
    }
}

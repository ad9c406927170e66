/*
 * Robolectric tests of the job seeker's screens: job list, filters, banner, search, job and
 * company pages, favourites, follows and the employer's viewer list. Employers, profiles and jobs
 * are made by direct posts with the same fields the employer screens send; a fresh seeker session
 * then drives the UI. Names come from uniq, so rows can be recognised by their text. The static
 * companyName holds the name set by the latest employer() call, so it must be read before the next
 * call. Each server reply installs a new list adapter, so reload waits for a different adapter
 * object rather than for a row count.
 */
package cn.bd.jop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bd.jop.ui.DragListView;
import cn.bd.jop.ui.ImageCycleView;
import cn.bd.jop.utils.U;
import jopserver.Dict;

/** Issue 6: a job seeker finds jobs and companies that employers made through the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

	/**
	 * Runs before each test, so the server is started before any screen or post in that test
	 * reaches it.
	 */
	@Before
	public void server() {
		TestServer.start();
	}

	// ------------------------------------------------------------------ the job list (Z1–Z3)

	@Test
	public void jobListShowsPostedJobsRefreshesOnPullAndLoadsThePageAfter() {
		// Size "4" shows on the rows as 规模：500-999人, as asserted below.
		String e = employer("4");
		List<String> mine = new ArrayList<String>();
		for (int i = 1; i <= 12; i++)
			job(e, mine, uniq("列表职位"), "3", "2");
		seeker();
		Activity main = main();
		DragListView list = main.findViewById(R.id.home_page);
		// The first page holds 10 rows, so at least 10 means the first reply has arrived.
		TestServer.waitFor(() -> list.getAdapter() != null && rows(list, R.id.app_title).size() >= 10);
		// Position 0 is the pull header and 1 the list header, so 2 is the first job; the newest
		// job, mine.get(11), is listed first.
		assertEquals(mine.get(11), text(list, 2, R.id.app_title));
		// Salary "3" is shown as ¥ 3000-5000/月.
		assertEquals("¥ 3000-5000/月", text(list, 2, R.id.tv_prise));
		assertEquals("规模：500-999人", text(list, 2, R.id.tv_dt));

		job(e, mine, uniq("新职位"), "3", "2");
		// A pull refresh reloads page one, so the 13th job is now first and the page is still 10
		// rows long.
		reload(list, () -> TestServer.pull(list));
		assertEquals(mine.get(12), text(list, 2, R.id.app_title));
		assertEquals(10, rows(list, R.id.app_title).size());

		// The footer click appends the next page; with 13 jobs newest first, index 10 of the list
		// is mine.get(2).
		reload(list, () -> footer(list).performClick());
		List<String> names = rows(list, R.id.app_title);
		assertEquals(mine.get(2), names.get(10));
		// A set of the same size shows that no job appears twice across the two pages.
		assertEquals(new HashSet<String>(names).size(), names.size());
	}

	@Test
	public void salaryAgeAndSizeFiltersNarrowTheListAndTheirChipsClearThem() {
		String e = employer("4");
		List<String> mine = new ArrayList<String>();
		String rich = job(e, mine, uniq("高薪"), "6", "4");
		String plain = job(e, mine, uniq("普通"), "5", "4");
		seeker();
		Activity main = main();
		DragListView list = main.findViewById(R.id.home_page);
		TestServer.waitFor(() -> rows(list, R.id.app_title).contains(rich));

		View head = head(list);
		// Salary item 6 is 12000以上; the chip shows it with a separator and X, and the chip row
		// becomes visible.
		choose(list, head.findViewById(R.id.tv_hg_money), 6);
		assertEquals("12000以上   |  X", ((TextView) head.findViewById(R.id.tv_show1)).getText().toString());
		assertEquals(View.VISIBLE, head.findViewById(R.id.ll_show_main).getVisibility());
		assertTrue(rows(list, R.id.app_title).contains(rich));
		assertFalse(rows(list, R.id.app_title).contains(plain));
		// Every remaining price must show the chosen range, not only the rich job's price.
		for (String price : rows(list, R.id.tv_prise))
			assertEquals("¥ 12000以上/月", price);

		choose(list, head.findViewById(R.id.tv_hg_age), 4);
		// The age and size filters are added on top of the salary filter; the rich job, posted
		// with age "4" to a size-4 company, still matches.
		choose(list, head.findViewById(R.id.tv_hg_litter), 4);
		assertTrue(rows(list, R.id.app_title).contains(rich));
		for (String size : rows(list, R.id.tv_dt))
			assertEquals("规模：500-999人", size);

		// Tapping the salary chip clears that filter and hides its row; both jobs are listed
		// again.
		reload(list, () -> head.findViewById(R.id.tv_show1).performClick());
		assertEquals(View.GONE, head.findViewById(R.id.rl_show1).getVisibility());
		assertTrue(rows(list, R.id.app_title).contains(plain));
		assertTrue(rows(list, R.id.app_title).contains(rich));
	}

	@Test
	public void bannerShowsTheAdsOfTheServersDataFile() {
		seeker();
		Activity main = main();
		DragListView list = main.findViewById(R.id.home_page);
		TestServer.waitFor(() -> list.getAdapter() != null);
		ImageCycleView ads = head(list).findViewById(R.id.ad_view);
		// The expected number of banner pages is the length of the ad list the server serves from
		// Dict.
		int count = Dict.list("ad").length();
		// Waits until the last page has a drawable, so every page image has loaded.
		TestServer.waitFor(() -> ads.getChildCount() == count && ((ImageView) ads.getChildAt(count - 1)).getDrawable() != null);
		assertEquals(View.VISIBLE, ads.getChildAt(0).getVisibility());
	}

	// ------------------------------------------------------------------ job search (Z4)

	@Test
	public void searchFindsJobsByTypedKeywordAndByHotWord() {
		String e = employer("2");
		List<String> mine = new ArrayList<String>();
		String typed = job(e, mine, uniq("焊工"), "3", "2");
		String hot = job(e, mine, uniq("司机"), "4", "2");
		seeker();
		Activity main = main();
		main.findViewById(R.id.hg_serch).performClick();
		Z_SearchJopActivity search = TestServer.next(main);
		DragListView list = search.findViewById(R.id.dv_search_result);

		// type() idles the main looper, so the screen's reaction to the typed text runs before the
		// search tap.
		type(search, typed);
		reload(list, () -> search.findViewById(R.id.img_search_result).performClick());
		// Exactly one result, the typed job, and the result list is made visible.
		assertEquals(List.of(typed), rows(list, R.id.sr_name));
		assertEquals(View.VISIBLE, list.getVisibility());
		// Position 1 is the only result here, after the pull header.
		tap(list, 1);
		// The job id travels to the details screen as the UID extra.
		assertEquals(jobId(e, typed), shadowOf(search).getNextStartedActivity().getStringExtra("UID"));

		AdapterView<?> grid = search.findViewById(R.id.gridViews);
		TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// The hot-word grid is tapped at the cell whose text is 司机; the job named from it is
		// expected first in the results.
		reload(list, () -> tap(grid, hotIndex(grid, "司机")));
		assertEquals(hot, rows(list, R.id.sr_name).get(0));
	}

	// ------------------------------------------------------------------ job details, favourites (Z5, Z7, Z8)

	@Test
	public void jobRowOpensItsDetailsWithTheRecentViewers() {
		String e = employer("3");
		List<String> mine = new ArrayList<String>();
		String name = job(e, mine, uniq("详情职位"), "4", "2");
		String viewer = uniq("看客");
		TestServer.user("1", viewer);
		// Opening the job as this viewer through work/workinfo is what puts them in the job's
		// recent viewers.
		TestServer.post("work/workinfo", "sid", U.U_SID, "id", jobId(e, name));
		seeker();
		Activity main = main();
		DragListView list = main.findViewById(R.id.home_page);
		TestServer.waitFor(() -> rows(list, R.id.app_title).contains(name));
		// The offset 2 skips the pull header and the list header.
		tap(list, 2 + rows(list, R.id.app_title).indexOf(name));
		Z_PostDescActivity desc = TestServer.next(main);
		ListView post = desc.findViewById(R.id.dv_post);
		// Row 0 of the details list holds the job itself; the tv_xname views hold the recent
		// viewers.
		TestServer.waitFor(() -> name.equals(text(post, 0, R.id.tv_jop_name)) && rows(post, R.id.tv_xname).size() > 0);
		// Salary "4" is shown as 5000-8000 on the details screen.
		assertEquals("5000-8000", text(post, 0, R.id.tv_salary));
		assertTrue(rows(post, R.id.tv_xname).contains(viewer));
	}

	@Test
	public void favouriteAJobFromItsDetails() {
		String e = employer("3");
		String id = jobId(e, job(e, new ArrayList<String>(), uniq("收藏职位"), "4", "2"));
		seeker();
		Z_PostDescActivity desc = Robolectric
				.buildActivity(Z_PostDescActivity.class, new Intent().putExtra("UID", id)).setup().get();
		desc.findViewById(R.id.tv_collect).performClick();
		TestServer.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已收藏", ((TextView) desc.findViewById(R.id.tv_collect)).getText().toString());
		// The favourite is checked on the server as item 0 of useraccount/fav.
		assertEquals(id, data("useraccount/fav").optJSONObject(0).optString("job_id"));
	}

	@Test
	public void myFavouritesOpenOneAndRemoveOne() {
		String e = employer("3");
		List<String> mine = new ArrayList<String>();
		String first = job(e, mine, uniq("收藏甲"), "3", "2");
		String second = job(e, mine, uniq("收藏乙"), "4", "2");
		seeker();
		TestServer.post("useraccount/favadd", "sid", U.U_SID, "job_id", jobId(e, first));
		TestServer.post("useraccount/favadd", "sid", U.U_SID, "job_id", jobId(e, second));
		Z_CollectJopsActivity favs = Robolectric.buildActivity(Z_CollectJopsActivity.class).setup().get();
		DragListView list = favs.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> list.getAdapter() != null);
		List<String> shown = rows(list, R.id.cj_title);
		assertEquals(2, shown.size());
		// Row positions start at 1 after the pull header, so a row index is 1 plus the index in
		// the shown list.
		int row = 1 + shown.indexOf(first);
		tap(list, row);
		assertEquals(jobId(e, first), shadowOf(favs).getNextStartedActivity().getStringExtra("UID"));

		// The row's img_delect removes the favourite and a new adapter arrives with the reply.
		reload(list, () -> list.getAdapter().getView(row, null, list).findViewById(R.id.img_delect).performClick());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(second), rows(list, R.id.cj_title));
		// The server keeps exactly one favourite afterwards.
		assertEquals(1, data("useraccount/fav").length());
	}

	// ------------------------------------------------------------------ companies (Z9–Z13)

	@Test
	public void companyTabListsCompaniesPageByPageAndOpensOne() {
		String last = null;
		// Eleven employers are made, one more than a page holds; last keeps the uid of the final
		// one.
		for (int i = 0; i < 11; i++)
			last = uid(employer("2"));
		// companyName now holds the final employer's name, the one the loop below pages to find.
		String name = companyName;
		seeker();
		Activity main = main();
		main.findViewById(R.id.tab_item_2).performClick();
		TestServer.waitFor(() -> main.findViewById(R.id.join_us) != null);
		DragListView list = main.findViewById(R.id.join_us);
		TestServer.waitFor(() -> list.getAdapter() != null);
		assertEquals(10, rows(list, R.id.tv_name).size());
		// Loads at most 20 more pages; each footer tap must add rows, or the paging has stalled.
		for (int i = 0; i < 20 && !rows(list, R.id.tv_name).contains(name); i++) {
			int before = rows(list, R.id.tv_name).size();
			reload(list, () -> footer(list).performClick());
			assertTrue(rows(list, R.id.tv_name).size() > before);
		}
		List<String> names = rows(list, R.id.tv_name);
		assertEquals(new HashSet<String>(names).size(), names.size());
		tap(list, 1 + names.indexOf(name));
		// The company page receives the company's uid as the UID extra.
		assertEquals(last, shadowOf(main).getNextStartedActivity().getStringExtra("UID"));
	}

	@Test
	public void companySearchByHotNameAndByKeywordOpensTheCompany() {
		String e = employer("3");
		String name = companyName;
		String uid = uid(e);
		seeker();
		Activity main = main();
		main.findViewById(R.id.tab_item_2).performClick();
		TestServer.waitFor(() -> main.findViewById(R.id.img_title2) != null);
		main.findViewById(R.id.img_title2).performClick();
		Z_ServiceMsgActivity2 search = TestServer.next(main);
		AdapterView<?> grid = search.findViewById(R.id.gridViews);
		DragListView list = search.findViewById(R.id.dv_search_result);
		TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		reload(list, () -> tap(grid, hotIndex(grid, name)));
		assertEquals(List.of(name), rows(list, R.id.sr_name));

		// Searching the name without its first character must still find the company.
		type(search, name.substring(1));
		reload(list, () -> search.findViewById(R.id.img_search_result).performClick());
		assertEquals(List.of(name), rows(list, R.id.sr_name));
		// Size "3" shows as 100-499人; trim() drops the padding around it.
		assertEquals("100-499人", text(list, 1, R.id.tv_city_sa).trim());
		tap(list, 1);
		assertEquals(uid, shadowOf(search).getNextStartedActivity().getStringExtra("UID"));
	}

	@Test
	public void companyPageShowsItsProfileAndJobsAndAJobOpensItsDetails() {
		String e = employer("4");
		List<String> mine = new ArrayList<String>();
		job(e, mine, uniq("公司职位甲"), "3", "2");
		String newest = job(e, mine, uniq("公司职位乙"), "4", "3");
		String name = companyName;
		String uid = uid(e);
		seeker();
		Z_CompanyActivity page = company(uid);
		DragListView list = page.findViewById(R.id.dv_company);
		// Row 1 of the company list is its profile; job rows follow it.
		TestServer.waitFor(() -> list.getAdapter() != null && name.equals(text(list, 1, R.id.tv_biz_title)));
		assertTrue(text(list, 1, R.id.tv_adreeas).contains("500-999人"));
		// Jobs are listed newest first: the second job posted comes before the first.
		assertEquals(List.of(newest, mine.get(0)), rows(list, R.id.app_title));
		// The newest job was posted with age "3", shown as 年龄：30-35岁.
		assertEquals("年龄：30-35岁", text(list, 2, R.id.tv_age));
		tap(list, 2);
		assertEquals(jobId(e, newest), shadowOf(page).getNextStartedActivity().getStringExtra("UID"));
	}

	@Test
	public void heartFollowsAndUnfollowsTheCompany() {
		String e = employer("2");
		String uid = uid(e);
		seeker();
		Z_CompanyActivity page = company(uid);
		// The page's img_collect field is the follow heart.
		ImageView heart = page.img_collect;
		DragListView list = page.findViewById(R.id.dv_company);
		TestServer.waitFor(() -> list.getAdapter() != null && companyName.equals(text(list, 1, R.id.tv_biz_title)));
		heart.performClick();
		TestServer.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
		// The heart's image resource shows the followed state; the server's follow list then names
		// this company's uid.
		assertEquals(R.drawable.icon_love_active, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals(uid, data("useraccount/atn_list").optJSONObject(0).optString("cid"));

		heart.performClick();
		TestServer.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		// A second tap unfollows; the image returns to icon_love and the follow list is empty.
		assertEquals(R.drawable.icon_love, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals(0, data("useraccount/atn_list").length());
	}

	@Test
	public void myFollowedCompaniesOpenOneAndUnfollowOne() {
		String first = uid(employer("2"));
		// Read at once, because the next employer() call overwrites companyName.
		String firstName = companyName;
		String second = uid(employer("3"));
		String secondName = companyName;
		seeker();
		// op 0 follows the company directly on the server.
		TestServer.post("useraccount/atn", "sid", U.U_SID, "cid", first, "op", "0");
		TestServer.post("useraccount/atn", "sid", U.U_SID, "cid", second, "op", "0");
		Z_AttionListActivity follows = Robolectric.buildActivity(Z_AttionListActivity.class).setup().get();
		DragListView list = follows.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> list.getAdapter() != null);
		List<String> shown = rows(list, R.id.cj_title);
		assertEquals(2, shown.size());
		int row = 1 + shown.indexOf(firstName);
		tap(list, row);
		assertEquals(first, shadowOf(follows).getNextStartedActivity().getStringExtra("UID"));

		reload(list, () -> list.getAdapter().getView(row, null, list).findViewById(R.id.img_delect).performClick());
		// After unfollowing the first, only the second company remains both on screen and on the
		// server.
		assertEquals(List.of(secondName), rows(list, R.id.cj_title));
		assertEquals(second, data("useraccount/atn_list").optJSONObject(0).optString("cid"));
		assertEquals(1, data("useraccount/atn_list").length());
	}

	// ------------------------------------------------------------------ views (P12)

	@Test
	public void seekersWhoOpenedTheCompanyOrAJobAreListedToTheEmployerAndOpenTheirResume() {
		String e = employer("3");
		String jobName = job(e, new ArrayList<String>(), uniq("访客职位"), "3", "2");
		String uid = uid(e);
		String byPage = uniq("访甲");
		TestServer.user("1", byPage);
		// This viewer creates a resume, so the employer can later open it; its id is kept for the
		// check below.
		TestServer.post("useraccount/opjianli", "sid", U.U_SID, "op", "1", "name", "我的简历");
		String resume = data("useraccount/opjianli").optJSONObject(0).optString("id");
		Z_CompanyActivity page = company(uid);
		// Opening the company page as this viewer records the visit; the wait lets its reply
		// arrive.
		TestServer.waitFor(() -> page.tv_biz_title.getText().length() > 0);
		String byJob = uniq("访乙");
		TestServer.user("1", byJob);
		Z_PostDescActivity desc = Robolectric
				.buildActivity(Z_PostDescActivity.class, new Intent().putExtra("UID", jobId(e, jobName))).setup().get();
		// The second viewer is recorded by opening one of the company's jobs instead.
		TestServer.waitFor(() -> desc.tv_jop_name.getText().length() > 0);

		// Switches back to the employer's session before opening the viewer list.
		U.U_SID = e;
		P_ShowMineEntryActivity views = Robolectric.buildActivity(P_ShowMineEntryActivity.class).setup().get();
		DragListView list = views.findViewById(R.id.dv_collect);
		TestServer.waitFor(() -> list.getAdapter() != null);
		// The latest viewer comes first, so the job viewer precedes the page viewer.
		assertEquals(List.of(byJob, byPage), rows(list, R.id.tv_name));
		tap(list, 2);
		Z_PERSON_DESCActivity person = TestServer.next(views);
		// The resume opens with the resume id as the JIANID extra.
		assertEquals(resume, person.getIntent().getStringExtra("JIANID"));
		TestServer.waitFor(() -> byPage.equals(person.tv_biz_title.getText().toString()));
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void headerAndEmptyPlaceholderRowOfTheJobListOpenNothing() {
		job(employer("4"), new ArrayList<String>(), uniq("重载"), "3", "2");
		seeker();
		Activity main = main();
		DragListView list = main.findViewById(R.id.home_page);
		TestServer.waitFor(() -> !rows(list, R.id.app_title).isEmpty());
		View head = head(list);
		// Lays the screen out so the list has child views to inspect.
		TestServer.layout(main);
		// While the list reloads after a filter, its blank row is the recycled row of the job shown before.
		View money = head.findViewById(R.id.tv_hg_money);
		// The filter is clicked until its dialog has a list, since the dialog's options arrive
		// from the server.
		TestServer.waitFor(() -> money.performClick() && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Runs main-looper tasks one at a time after the pick, so the state between clearing the
		// rows and the server's reply can be inspected.
		reload(list, () -> {
			shadowOf(dialog).clickOnItem(1);
			while (!rows(list, R.id.app_title).isEmpty()) // up to the filter's message, not the server's reply
				shadowOf(Looper.getMainLooper()).runOneTask();
			TestServer.layout(main);
			// Child indexes count from the first visible position, so position 2 is mapped to its
			// child view first.
			View blank = list.getChildAt(2 - list.getFirstVisiblePosition());
			// In the blank row the job content is hidden, and tapping it starts no activity.
			assertEquals(View.GONE, blank.findViewById(R.id.ll_show_gone).getVisibility());
			list.performItemClick(blank, 2, list.getItemIdAtPosition(2));
			assertNull(shadowOf(main).getNextStartedActivity());
		});
		choose(list, head.findViewById(R.id.tv_hg_age), 5);
		// Age and size item 5 together match no job, leaving zero data rows.
		choose(list, head.findViewById(R.id.tv_hg_litter), 5);
		assertEquals(0, rows(list, R.id.app_title).size());
		tap(list, 1);
		// Neither the header at 1 nor the placeholder at 2 opens anything.
		tap(list, 2);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void searchesThatFindNothingShowTheServersMessageAndSurviveAPull() {
		seeker();
		Z_SearchJopActivity jobs = Robolectric.buildActivity(Z_SearchJopActivity.class).setup().get();
		// Each search screen shows its own message when nothing matches.
		nothingFound(jobs, "没有找到相关职位");
		Z_ServiceMsgActivity2 companies = Robolectric.buildActivity(Z_ServiceMsgActivity2.class).setup().get();
		nothingFound(companies, "没有找到相关企业");
	}

	@Test
	public void searchLoadMoreBringsTheNextPageOfJobsAndOfCompanies() {
		String key = uniq("翻页");
		List<String> jobs = new ArrayList<String>();
		for (int i = 0; i < 8; i++) {
			String e = employer("2");
			// Each of eight companies is renamed to contain the key, and each posts one job whose
			// name also contains the key.
			TestServer.post("Comaccount/opcom_info", "sid", e, "op", "edit", "com_name", key + "公司" + i);
			job(e, jobs, key + "职位" + i, "3", "2");
		}
		seeker();
		for (Activity search : new Activity[] { Robolectric.buildActivity(Z_SearchJopActivity.class).setup().get(),
				Robolectric.buildActivity(Z_ServiceMsgActivity2.class).setup().get() }) {
			DragListView list = search.findViewById(R.id.dv_search_result);
			type(search, key);
			reload(list, () -> search.findViewById(R.id.img_search_result).performClick());
			// Both searches return six results on the first page and all eight after the footer is
			// tapped, without duplicates.
			assertEquals(6, rows(list, R.id.sr_name).size());
			reload(list, () -> footer(list).performClick());
			List<String> names = rows(list, R.id.sr_name);
			assertEquals(8, names.size());
			assertEquals(8, new HashSet<String>(names).size());
		}
	}

	@Test
	public void heartTappedOnAPageThatNeverLoadedDoesNotCrashAndFlipsBackWhenTheServerRefuses() {
		seeker();
		// Uid "0" is used as a company that does not exist, so the page never loads its profile.
		Z_CompanyActivity page = company("0");
		ImageView heart = page.img_collect;
		heart.performClick();
		// The server's refusal is shown as 企业不存在, and the heart flips back to icon_love.
		TestServer.waitFor(() -> "企业不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.icon_love, shadowOf(heart.getDrawable()).getCreatedFromResId());
		int toasts = ShadowToast.shownToastCount();
		heart.performClick();
		// A second tap must show another toast, so the heart keeps working after a refusal.
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("企业不存在", ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ helpers

	private static String companyName;

	/** A name no other account has. */
	private static String uniq(String base) {
		// Appends part of the value from TestServer.phone(), from index 6 on, to the base name.
		return base + TestServer.phone().substring(6);
	}

	/** An employer with a company profile of that size, made as the employer screens would; its sid. */
	private static String employer(String mun) {
		// The name is set before the login, so it belongs to the employer made by this call.
		companyName = uniq("公司");
		TestServer.user("2", uniq("老板"));
		// mun is the company size that the list rows show; the other fields are fixed.
		TestServer.post("Comaccount/opcom_info", "sid", U.U_SID, "op", "edit", "com_name", companyName, "mun", mun,
				"pr", "1", "website", "www.example.com");
		return U.U_SID;
	}

	/** The employer posts a job as P_ReleaseActivity does; its name is added to names and returned. */
	private static String job(String sid, List<String> names, String name, String salary, String age) {
		// Posts the job straight to op_job with fields the posting screen sends; the name is
		// returned, not the id, which jobId looks up.
		TestServer.post("Comaccount/op_job", "sid", sid, "op", "add", "jobname", name, "salary", salary, "age", age,
				"edu", "4", "exp", "2", "sex", "3", "type", "1", "welfare", "1,", "des", "工作内容", "provinceid", "2",
				"cityid", "3888", "qu", "3840");
		names.add(name);
		return name;
	}

	private static String jobId(String sid, String name) {
		// Searches the first 100 of the company's jobs by exact name; null if none matches.
		JSONArray jobs = TestServer.post("comaccount/pos_list", "sid", sid, "page", "1", "num", "100").optJSONArray("data");
		for (int i = 0; i < jobs.length(); i++)
			if (jobs.optJSONObject(i).optString("name").equals(name))
				return jobs.optJSONObject(i).optString("id");
		return null;
	}

	private static String uid(String sid) {
		// The uid is the id the company pages take as their UID extra.
		return TestServer.post("Comaccount/opcom_info", "sid", sid, "op", "view").optJSONObject("data").optString("uid");
	}

	private static void seeker() {
		// Each call logs in a new seeker, whose session replaces U.U_SID.
		TestServer.user("1", uniq("求职"));
	}

	private static JSONArray data(String path) {
		JSONObject o = TestServer.post(path, "sid", U.U_SID, "page", "1", "num", "100");
		// A reply without data gives an empty array, so length and index checks do not throw.
		return o.has("data") ? o.optJSONArray("data") : new JSONArray();
	}

	private static Activity main() {
		return Robolectric.buildActivity(Z_MainPageActivity.class).setup().get();
	}

	private static Z_CompanyActivity company(String uid) {
		return Robolectric.buildActivity(Z_CompanyActivity.class, new Intent().putExtra("UID", uid)).setup().get();
	}

	/** Picks item i of a filter's list dialog (once work/getoption filled it) and waits for the list to reload. */
	private static void choose(ListView list, View filter, int item) {
		// performClick returns true only when the view has a click listener, so the wait keeps
		// clicking until the filter responds and its dialog list exists.
		TestServer.waitFor(() -> filter.performClick() && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		reload(list, () -> shadowOf(dialog).clickOnItem(item));
	}

	/** Does something and waits until the list got a new adapter from the server's reply. */
	private static void reload(ListView list, Runnable action) {
		// The adapter object is compared, not the rows, so a reply with the same rows still ends
		// the wait.
		ListAdapter before = list.getAdapter();
		action.run();
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
	}

	private static void nothingFound(Activity search, String mess) {
		// A keyword built on a unique suffix cannot match any job or company.
		type(search, "无此" + uniq("词"));
		search.findViewById(R.id.img_search_result).performClick();
		TestServer.waitFor(() -> mess.equals(ShadowToast.getTextOfLatestToast()));
		DragListView list = search.findViewById(R.id.dv_search_result);
		assertEquals(View.GONE, list.getVisibility());
		int toasts = ShadowToast.shownToastCount();
		// A pull must repeat the same message, shown as a new toast, instead of crashing on the
		// empty result.
		TestServer.pull(list);
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(mess, ShadowToast.getTextOfLatestToast());
	}

	/** Types into the search box; the screen reacts to the typing before the user taps again. */
	private static void type(Activity search, String text) {
		((TextView) search.findViewById(R.id.et_text)).setText(text);
		// Idling lets the screen's text listeners run before the next tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's own header view (the one after the DragListView's pull header). */
	private static View head(ListView list) {
		// Position 0 is the pull header, so position 1 is the list's own header.
		return list.getAdapter().getView(1, null, list);
	}

	private static View footer(ListView list) {
		// The last adapter position is the load-more footer.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Taps the row (or header) at that position of the list, as a finger would. */
	private static void tap(AdapterView<?> list, int pos) {
		// The row is built fresh from the adapter and passed to the item-click listener with its
		// position and id.
		View row = list.getAdapter().getView(pos, null, list);
		list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
	}

	private static int hotIndex(AdapterView<?> grid, String word) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (word.equals(text(grid, i, R.id.tv_name)))
				return i;
		// Returns -1 when no cell has that text; tapping -1 would then fail in the adapter.
		return -1;
	}

	private static String text(AdapterView<?> list, int pos, int id) {
		TextView v = list.getAdapter().getView(pos, null, list).findViewById(id);
		return v.getText().toString();
	}

	/** The texts of that view in every visible data row (placeholder rows with hidden content left out). */
	private static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		if (a == null)
			return out;
		// Header and footer positions are skipped, so only data rows are read.
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
			View row = a.getView(i, null, list);
			TextView v = row.findViewById(id);
			// A row counts only if the view exists and it and each parent up to the row are
			// visible, so placeholder rows are left out.
			if (v != null && visibleIn(v, row))
				out.add(v.getText().toString());
		}
		return out;
	}

	private static boolean visibleIn(View v, View row) {
		// Walks from the view up through its parents and stops after the row itself.
		for (View p = v; p != null; p = p == row ? null : (View) p.getParent())
			if (p.getVisibility() != View.VISIBLE)
				return false;
		return true;
	}
}

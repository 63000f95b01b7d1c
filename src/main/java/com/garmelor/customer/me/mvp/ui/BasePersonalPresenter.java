/*
 * Shared paging loader for personal-center lists. getData picks an endpoint by category, and each
 * loader builds a parameter map for its request. The response is routed to one of four abstract
 * hooks: an empty dateline means a first page (refresh) and anything else means load more. Helper
 * methods patch adapter rows in place when follow, star, comment, visit or delete events arrive.
 */
package com.garmelor.customer.me.mvp.ui;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.TagModel;
import com.garmelor.customer.home.mvp.presenter.CategoryPresenter;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.util.ResolveFieldUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心父类
 */
public abstract class BasePersonalPresenter<V extends IController.IView> extends CategoryPresenter<V>
{
	public BasePersonalPresenter(V view)
	{
		super(view);
	}

	/**
	 * 小视频,南寄北往,游客论坛
	 */
	public void getData(String userNo, int category, String dateline, int pageFlag, int pageSize, String categoryNo, String keyword)
	{
		// Passing null tags makes category 0 use the plain categoryNo query.
		getData(userNo, category, dateline, pageFlag, pageSize, categoryNo, keyword, null);
	}

	/**
	 * 小视频,南寄北往,游客论坛
	 */
	public void getData(String userNo, int category, String dateline, int pageFlag, int pageSize, String categoryNo, String keyword, List<TagModel> tags)
	{
		// 0 loads the public list, 1 works, 2 likes and 3 collections; any other value starts no
		// request, so no hook fires.
		switch (category)
		{
			case 0:
				// A non-null but empty tag list still goes to the tag endpoint, which then sends
				// neither labelNos nor categoryNo.
				if (tags == null) {
					getBasicData(dateline, pageFlag, pageSize, categoryNo, keyword);
				} else {
					getBasicWithTagListData(dateline, pageFlag, pageSize, keyword, tags);
				}
				break;
			case 1:
				getWorkList(userNo, dateline, pageFlag, pageSize, categoryNo);
				break;
			case 2:
				getLikeList(userNo, dateline, pageFlag, pageSize, categoryNo);
				break;
			case 3:
				getCollectList(userNo, dateline, pageFlag, pageSize, categoryNo);
				break;
		}
	}

	/**
	 * Subclasses get exactly one of these four per request. For example, dateline "" gives
	 * onRefreshSuccess or onRefreshFailed, and dateline "105" gives the load-more pair.
	 */
	protected abstract void onRefreshSuccess(CategoryBean bean);

	protected abstract void onLoadMoreSuccess(CategoryBean bean);

	protected abstract void onRefreshFailed(String msg);

	protected abstract void onLoadMoreFailed(String msg);

	/**
	 * 获取点赞列表
	 *
	 * @param memberNo   用户id
	 * @param dateline   序列号
	 * @param pageFlag   刷新类型
	 * @param pageSize   分页大小
	 * @param categoryNo
	 */
	public void getLikeList(String memberNo, String dateline, int pageFlag, int pageSize, String categoryNo)
	{
		Map<String, Object> params = new HashMap<>();
		// seqNum is sent only when paging past the first page.
		if (!TextUtils.isEmpty(dateline))
		{
			params.put("seqNum", dateline);
		}

		params.put("pageSize", pageSize);//每页数量
		params.put("categoryNo", categoryNo);//类型编号
		params.put("pageFlag", pageFlag);
		// An empty memberNo falls back to the user number stored in MemberInfoSP.
		params.put("memberNo", TextUtils.isEmpty(memberNo) ? MemberInfoSP.userNo.getValue() : memberNo);


		addDisposable(RetrofitUtil.create(ServiceApi.class).getLikeList(params), new ICallBack<CategoryBean>()
		{
			@Override
			public void onSuccess(CategoryBean object)
			{
				// The same dateline the request was built with decides refresh versus load more.
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshSuccess(object);
				}
				else
				{
					onLoadMoreSuccess(object);
				}
			}

			@Override
			public void onFail(String message)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshFailed(message);
				}
				else
				{
					onLoadMoreFailed(message);
				}
			}
		});
	}

	/**
	 * 获取收藏列表
	 *
	 * @param memberNo   用户
	 * @param dateline   序列号
	 * @param pageFlag   刷新or加载
	 * @param pageSize   页面大小
	 * @param categoryNo
	 */
	public void getCollectList(String memberNo, String dateline, int pageFlag, int pageSize, String categoryNo){


		Map<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(dateline))
		{
			params.put("seqNum", dateline);
		}

		params.put("pageSize", pageSize);//每页数量
		params.put("pageFlag", pageFlag);
		params.put("categoryNo", categoryNo);
		params.put("memberNo", TextUtils.isEmpty(memberNo) ? MemberInfoSP.userNo.getValue() : memberNo);


		addDisposable(RetrofitUtil.create(ServiceApi.class).getCollectList(params), new ICallBack<CategoryBean>()
		{
			@Override
			public void onSuccess(CategoryBean object)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshSuccess(object);
				}
				else
				{
					onLoadMoreSuccess(object);
				}
			}

			@Override
			public void onFail(String message)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshFailed(message);
				}
				else
				{
					onLoadMoreFailed(message);
				}
			}
		});
	}

	/**
	 * 我的作品
	 *
	 * @param dateline   序列号
	 * @param memberNo   用户id
	 * @param pageFlag   刷新or加载
	 * @param pageSize   页面大小
	 * @param categoryNo
	 */
	public void getWorkList(String memberNo, String dateline, int pageFlag, int pageSize, String categoryNo)
	{
		// The fallback is applied to the variable itself because memberNo is passed to getWorks as
		// its own argument, not inside params.
		if (TextUtils.isEmpty(memberNo))
		{
			memberNo = MemberInfoSP.userNo.getValue();
		}
		Map<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(dateline))
		{
			params.put("seqNum", dateline);
		}
		params.put("pageSize", pageSize);//每页数量
		params.put("categoryNo", categoryNo);
		params.put("pageFlag", pageFlag);

		addDisposable(RetrofitUtil.create(ServiceApi.class).getWorks(memberNo, params), new ICallBack<CategoryBean>()
		{
			@Override
			public void onSuccess(CategoryBean object)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshSuccess(object);
				}
				else
				{
					onLoadMoreSuccess(object);
				}
			}

			@Override
			public void onFail(String message)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshFailed(message);
				}
				else
				{
					onLoadMoreFailed(message);
				}
			}
		});
	}

	/**
	 * 基础的获取数据
	 *
	 * @param dateline        序列号
	 * @param pageFlag        刷新类型
	 * @param pageSize        每页大小
	 * @param categoryNo      类型
	 * @param searchCondition 搜索条件
	 */
	public void getBasicData(String dateline, int pageFlag, int pageSize, String categoryNo, String searchCondition)
	{
		Map<String, Object> params = new HashMap<>();
		params.put("pageSize", pageSize);//每页数量
		if (!TextUtils.isEmpty(dateline))
		{
			params.put("seqNum", dateline);
		}
		params.put("pageFlag", pageFlag);
		params.put("categoryNo", categoryNo);

		// searchTitle is added only for a non-empty search; otherwise the request is unfiltered.
		if (!TextUtils.isEmpty(searchCondition))
		{
			params.put("searchTitle", searchCondition);
		}


		addDisposable(RetrofitUtil.create(ServiceApi.class).getListByCategoryId(params), new ICallBack<CategoryBean>()
		{
			@Override
			public void onSuccess(CategoryBean bean)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshSuccess(bean);
				}
				else
				{
					onLoadMoreSuccess(bean);
				}
			}

			@Override
			public void onFail(String message)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshFailed(message);
				}
				else
				{
					onLoadMoreFailed(message);
				}
			}
		});
	}

	/**
	 * 基础的获取数据,带 Tag
	 *
	 * @param dateline   序列号
	 * @param pageFlag   刷新类型
	 * @param pageSize   每页大小
	 */
	public void getBasicWithTagListData(String dateline, int pageFlag, int pageSize, String keyword, List<TagModel> tags)
	{
		Map<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(dateline))
		{
			params.put("seqNum", dateline);
		}
		params.put("pageFlag", pageFlag);

		params.put("pageSize", pageSize);//每页数量
		// Unlike searchTitle, keyword is always sent, as "" when null or empty.
		params.put("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);

		// tags must be non-null here. For example, two tags with label numbers A and B produce
		// labelNos as the JSON string ["A","B"].
		if (tags.size() > 0)
		{
			List<String> labelNosUrl = new ArrayList<>();
			for (TagModel tagModel : tags)
			{
				labelNosUrl.add(tagModel.getLabelNo());
			}
			params.put("labelNos", new Gson().toJson(labelNosUrl));
		}
		addDisposable(RetrofitUtil.create(ServiceApi.class).getListByCategoryTags(params), new ICallBack<CategoryBean>()
		{
			@Override
			public void onSuccess(CategoryBean bean)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshSuccess(bean);
				}
				else
				{
					onLoadMoreSuccess(bean);
				}
			}

			@Override
			public void onFail(String message)
			{
				if (TextUtils.isEmpty(dateline))
				{
					onRefreshFailed(message);
				}
				else
				{
					onLoadMoreFailed(message);
				}
			}
		});
	}

	/**
	 * 关注后,局部刷新数据
	 *
	 * @param bean     回调
	 * @param adapter  适配器
	 */
	public void updateItemOfFollow(RxEvent<RxCategoryModel> bean,
								   BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> adapter)
	{
		// Events with any other code are ignored; getCode() must be non-null.
		if (!bean.getCode().equals("follow"))
		{
			return;
		}

		String userNo = bean.getData().getFollowUserNo();
		//更新适配器 集合数据
		for (CategoryBean.CategoryModel categoryModel : adapter.getData())
		{
			// Every row from that publisher is updated, not a single position: "1" when now
			// followed, "-1" otherwise. Each row's publisher must be non-null.
			if (categoryModel.publisher.equals(userNo))
			{
				categoryModel.attentHimFlag = bean.getData().isFollow() ? "1" : "-1";
			}
		}
		// A full refresh is used because several rows may have changed.
		adapter.notifyDataSetChanged();

	}


	/**
	 * 点赞后局部更新界面数据
	 *
	 * @param bean     回调
	 * @param adapter  适配器
	 */
	public void updateItemExcludeFollow(RxEvent<RxCategoryModel> bean,
			BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> adapter)
	{

		RxCategoryModel rxModel = bean.getData();

		if (rxModel == null)
		{
			return;
		}

		//防止适配器没更新数据,添加位移安全性判断
		if (rxModel.getPosition() < 0 || rxModel.getPosition() >= adapter.getData().size())
		{
			return;
		}

		CategoryBean.CategoryModel categoryModel = adapter.getData().get(rxModel.getPosition());

		// Codes not listed leave the row unchanged.
		switch (bean.getCode())
		{
			case "star"://点赞信息

				boolean isStar = rxModel.isStar();

				//点赞标志 isStar
				categoryModel.thumbFlag = isStar ? "1" : "-1";
				//点赞数量
				categoryModel.factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(categoryModel.factThumbNum)
						+ (isStar ? 1 : -1));

				adapter.notifyItemChanged(rxModel.getPosition());
				break;

			case "collect":
				//不处理
				break;

			case "comment"://评论 评论数量
				// The count is replaced with the event's value, not incremented.
				categoryModel.commentNum = String.valueOf(rxModel.getCommentCount());
				adapter.notifyItemChanged(rxModel.getPosition());
				break;

			case "visit"://浏览,浏览数量加一
				// Each visit event adds one, e.g. "40" becomes "41".
				categoryModel.playNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(categoryModel.playNum) + 1);
				adapter.notifyItemChanged(rxModel.getPosition());
				break;
		}
	}

	/**
	 * 删除条目
	 *
	 * @param bean
	 */
	public void deleteOnUI(RxEvent<RxCategoryModel> bean,
						   BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> adapter)
	{
		int position = bean.getData().getPosition();
		String publishNo = bean.getData().getPublishNo();
		// Only the upper bound is checked. Removal also requires the row's publishNo to match the
		// event's, so a stale position does not delete another item.
		if (position >= adapter.getData().size())
		{
			return;
		}
		if (adapter.getData().get(position).publishNo.equals(publishNo))
		{
			adapter.remove(position);
		}
	}
}

/*
 * Declares the backend's HTTP contract for Retrofit, which generates the implementation at
 * runtime; the interface keeps no state of its own. Each method binds one relative path and one
 * body encoding and returns an RxJava Observable of a response bean that Retrofit's converter
 * fills from the reply. Callers put their parameters in a map, and each map entry becomes one form
 * field, so the field names are set at the call site and not here. Every path starts with a slash,
 * so Retrofit resolves it from the root of the base URL's host and drops any path already in that
 * base URL. Every method is a POST except getArticleDetail. Every POST is form-encoded except
 * carOcrLicence and authFaceCredit, which are multipart.
 */
package com.garmelor.customer.api;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.customer.home.mvp.model.AdvertsBean;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.home.mvp.model.CarBrandBean;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.model.CarFastAssessBean;
import com.garmelor.customer.home.mvp.model.CarSeriesBean;
import com.garmelor.customer.home.mvp.model.CarsModelBean;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.model.DrivingLicenseBean;
import com.garmelor.customer.home.mvp.model.FaceTokenBean;
import com.garmelor.customer.home.mvp.model.HomeV4Bean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.MerchantInfoBean;
import com.garmelor.customer.home.mvp.model.MerchantLabelCarBean;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.home.mvp.model.MessageNoticeBean;
import com.garmelor.customer.home.mvp.model.MessagesStatisticalBean;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.model.ReplyCommentBean;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;
import com.garmelor.customer.home.mvp.model.TagBean;
import com.garmelor.customer.home.mvp.model.UpdateBean;
import com.garmelor.customer.main.mvp.model.GuidePagesBean;
import com.garmelor.customer.me.mvp.model.MyFansAndFollowBean;
import com.garmelor.customer.me.mvp.model.StatisticsBean;
import com.garmelor.customer.model.ActiveRepaymentBean;
import com.garmelor.customer.model.BankCardBean;
import com.garmelor.customer.model.BankCardBinBean;
import com.garmelor.customer.model.BankCardBindingBean;
import com.garmelor.customer.model.BillBean;
import com.garmelor.customer.model.ContractSigningBean;
import com.garmelor.customer.model.CouponBean;
import com.garmelor.customer.model.GuarantorInfoBean;
import com.garmelor.customer.model.HistoryOrderBean;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.PreBindingBankCardBean;
import com.garmelor.customer.model.SensitiveWordBean;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.model.VersionHostBean;
import com.garmelor.customer.model.WithholdAgreementBean;
import com.garmelor.customer.model.WithholdingAgreementSignBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Some methods take Map<String, Object> and others take Map<String, String>. In both cases
 * Retrofit turns each value into text with its string converter, which by default calls
 * toString(), so a Long 12 and the String "12" send the same field. A null key or null value in a
 * field map makes Retrofit throw IllegalArgumentException while it builds the request, before
 * anything goes over the network.
 */
public interface ServiceApi {

    // ----------------------------------- start 公共接口------------------------------------------------

    @FormUrlEncoded
    @POST("/openapi/common/sms/captcha")
    Observable<StringBean> sendCode(@FieldMap Map<String, Object> map);

    /**
     * The keys the caller puts in the map are sent exactly as form field names. Both this method
     * and msgLogin parse the reply into UserInfoBean, so code that handles the result can serve
     * either login route.
     */
    @FormUrlEncoded
    @POST("/openapi/common/user/login")
    Observable<UserInfoBean> login(@FieldMap Map<String, Object> map);

    /**
     * Sends an SMS code in place of a password. Of the endpoints declared here, only sendCode's
     * /openapi/common/sms/captcha issues such codes.
     */
    @FormUrlEncoded
    @POST("/openapi/common/user/smslogin")
    Observable<UserInfoBean> msgLogin(@FieldMap Map<String, Object> map);

    /**
     * Message listing and deleteMsg share the /openapi/messages prefix, and messagesStatistical
     * under that prefix returns counts in a bean of its own.
     */
    @FormUrlEncoded
    @POST("/openapi/messages")
    Observable<MessageNoticeBean> listMessage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/messages/message/remove")
    Observable<StringBean> deleteMsg(@FieldMap Map<String, String> map);

    /**
     * Checks a code on its own and returns only a StringBean. A flow that checks the code first
     * and then calls register or changePsd therefore sends two separate requests.
     */
    @FormUrlEncoded
    @POST("/openapi/common/sms/confirmCaptcha")
    Observable<StringBean> checkCode(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/members/member/add")
    Observable<UserInfoBean> register(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/common/user/password/update")
    Observable<StringBean> changePsd(@FieldMap Map<String, Object> map);

    /**
     * Both car listings parse into the same CarBean: this one lives under /ces/cars/merchant and
     * carsPage under /common/cars. A caller can switch between them without changing how it parses
     * the reply.
     */
    @FormUrlEncoded
    @POST("/openapi/ces/cars/merchant/page")
    Observable<CarBean> carsMerchantPage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/cars/page")
    Observable<CarBean> carsPage(@FieldMap Map<String, String> map);

    /**
     * Returns the full CarDetailBean for a single car, unlike the paged CarBean listings above it.
     */
    @FormUrlEncoded
    @POST("/openapi/ces/cars/car")
    Observable<CarDetailBean> carDetails(@FieldMap Map<String, String> map);

    /**
     * Fetches every enumeration in one call under /common/enum/all, returned as AllEnumBean.
     */
    @FormUrlEncoded
    @POST("/openapi/common/enum/all")
    Observable<AllEnumBean> enumAll(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/ces/cars/merchant/label")
    Observable<MerchantLabelCarBean> carsMerchantLabel(@FieldMap Map<String, String> map);

    /**
     * The used-car quick valuation lives under /common/cars/old/car and has its own
     * CarFastAssessBean reply.
     */
    @FormUrlEncoded
    @POST("/openapi/common/cars/old/car/fastAssess")
    Observable<CarFastAssessBean> carFastAssess(@FieldMap Map<String, String> map);

    /**
     * Brand, series, model and recommended-brand lookups sit side by side under
     * /openapi/common/cars, and each returns its own bean type.
     */
    @FormUrlEncoded
    @POST("/openapi/common/cars/brand")
    Observable<CarBrandBean> carsBrand(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/cars/series")
    Observable<CarSeriesBean> carsSeries(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/cars/model")
    Observable<CarsModelBean> carsModel(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/cars/recommend/brand")
    Observable<CarsRecommBrandBean> carsRecommendBrand(@FieldMap Map<String, String> map);

    /**
     * Merchant detail comes back as MerchantInfoBean, while the two queries that follow return
     * merchant collections.
     */
    @FormUrlEncoded
    @POST("/openapi/merchants/merchant/info")
    Observable<MerchantInfoBean> merchantInfo(@FieldMap Map<String, String> map);

    /**
     * The list query and the page query parse into the same MerchantsListBean and differ only in
     * their path.
     */
    @FormUrlEncoded
    @POST("/openapi/merchants/query/list")
    Observable<MerchantsListBean> merchantsQueryList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/merchants/query/page")
    Observable<MerchantsListBean> merchantsQueryPage(@FieldMap Map<String, String> map);

    /**
     * Both listRegion and regions parse into RegionsBean, so either one can feed the same
     * region-handling code.
     */
    @FormUrlEncoded
    @POST("/openapi/common/listRegion")
    Observable<RegionsBean> listRegion(@FieldMap Map<String, String> map);

    /**
     * Banners and headlines are separate CMS paths that both parse into NewsBean.
     */
    @FormUrlEncoded
    @POST("/openapi/common/cms/banners")
    Observable<NewsBean> banners(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/regions")
    Observable<RegionsBean> regions(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/messages/statistical")
    Observable<MessagesStatisticalBean> messagesStatistical(@FieldMap Map<String, String> map);

    /**
     * The guide-page content is modelled by GuidePagesBean from the main package, unlike the
     * home-package beans around it.
     */
    @FormUrlEncoded
    @POST("/openapi/common/cms/guided")
    Observable<GuidePagesBean> guided(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/cms/adverts")
    Observable<AdvertsBean> adverts(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/cms/headlines")
    Observable<NewsBean> headlines(@FieldMap Map<String, String> map);

    /**
     * Checks the app version. versionHost, further down, asks the same /common/versions/version
     * prefix for host data.
     */
    @FormUrlEncoded
    @POST("/openapi/common/versions/version")
    Observable<UpdateBean> update(@FieldMap Map<String, String> map);

    /**
     * This address lookup lives under /ces/cars and not under /common like the region endpoints.
     */
    @FormUrlEncoded
    @POST("/openapi/ces/cars/getAddress/code")
    Observable<LocationBean> getAddress(@FieldMap Map<String, String> map);

    /**
     * Returns the sensitive-word data as SensitiveWordBean.
     */
    @FormUrlEncoded
    @POST("/openapi/common/sensitives")
    Observable<SensitiveWordBean> sensitives(@FieldMap Map<String, String> map);

    /**
     * The bank-card endpoints that follow are independent calls, each with its own reply bean:
     * list, bind, card bin lookup and prepare. Nothing in this interface links them or enforces an
     * order between them.
     */
    @FormUrlEncoded
    @POST("/openapi/common/banks/list")
    Observable<BankCardBean> banksList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/banks/bank/bind")
    Observable<BankCardBindingBean> banksBankBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/banks/bank/card/bin")
    Observable<BankCardBinBean> banksBankCardBin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/banks/bank/prepare")
    Observable<PreBindingBankCardBean> banksBankPrepare(@FieldMap Map<String, String> map);

    /**
     * Updates the mobile number and returns only a StringBean, the same reply type as the SMS
     * endpoints above it.
     */
    @FormUrlEncoded
    @POST("/openapi/common/user/mobile/update")
    Observable<StringBean> changeMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/esign/sms")
    Observable<StringBean> esignSms(@FieldMap Map<String, String> map);// 获取签约 短信

    /**
     * The e-sign endpoints sit under /common/esign, and this one returns
     * WithholdingAgreementSignBean.
     */
    @FormUrlEncoded
    @POST("/openapi/common/esign/single")
    Observable<WithholdingAgreementSignBean> esignSingle(@FieldMap Map<String, String> map);// 预签文件

    // ----------------------------------- end 公共接口------------------------------------------------

    // ----------------------------------- start	会员接口------------------------------------------------

    @FormUrlEncoded
    @POST("/openapi/member/comment/addComment")
    Observable<BaseBean> addComment(@FieldMap Map<String, Object> map);

    /**
     * From here the member content endpoints answer with the generic BaseBean, so callers read
     * only its common fields.
     */
    @FormUrlEncoded
    @POST("/openapi/member/cms/publish/del")
    Observable<BaseBean> deleteArticleOrVideo(@FieldMap Map<String, Object> map);

    /**
     * Articles and short videos go to separate paths under /member/cms/publish, and both take
     * Object-valued maps.
     */
    @FormUrlEncoded
    @POST("/openapi/member/cms/publish/add")
    Observable<BaseBean> publishArticle(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/cms/publish/video")
    Observable<BaseBean> publishShortVideo(@FieldMap Map<String, Object> map);

    /**
     * Each social action has a matching undo endpoint under /member/social/cancle/. The segment
     * "cancle" is part of the URL, so changing its spelling changes the path that gets called.
     */
    @FormUrlEncoded
    @POST("/openapi/member/social/attention")
    Observable<BaseBean> follow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/social/like")
    Observable<BaseBean> like(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/social/collection")
    Observable<BaseBean> collect(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/social/cancle/attention")
    Observable<BaseBean> disfollow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/social/cancle/like")
    Observable<BaseBean> dislike(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/social/cancle/collection")
    Observable<BaseBean> discollect(@FieldMap Map<String, Object> map);

    /**
     * Comment thumbs and reply thumbs use distinct paths, and neither has a matching cancel
     * endpoint declared here.
     */
    @FormUrlEncoded
    @POST("/openapi/member/social/comment/thumb")
    Observable<BaseBean> likeComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/social/reply/thumb")
    Observable<BaseBean> likeReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/comment/addReply")
    Observable<BaseBean> addReply(@FieldMap Map<String, Object> map);

    /**
     * Home categories are parsed into HomeV4Bean. The content listings that follow return
     * CategoryBean.
     */
    @FormUrlEncoded
    @POST("/openapi/member/init/category")
    Observable<HomeV4Bean> getHomeCategories(@FieldMap Map<String, Object> map);

    /**
     * Liked items, collected items and category pages all parse into CategoryBean, so one adapter
     * can show any of them.
     */
    @FormUrlEncoded
    @POST("/openapi/member/social/likelist")
    Observable<CategoryBean> getLikeList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/social/collections")
    Observable<CategoryBean> getCollectList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/cms/publish/page")
    Observable<CategoryBean> getListByCategoryId(@FieldMap Map<String, Object> map);

    /**
     * Posts to /member/cms/publish/view and returns only BaseBean.
     */
    @FormUrlEncoded
    @POST("/openapi/member/cms/publish/view")
    Observable<BaseBean> addPlayCount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/init/publish")
    Observable<CategoryBean> getListByCategoryTags(@FieldMap Map<String, Object> map);

    /**
     * Tags come back as TagBean from /member/init/label.
     */
    @FormUrlEncoded
    @POST("/openapi/member/init/label")
    Observable<TagBean> getTags(@FieldMap Map<String, Object> map);

    /**
     * This GET has no form body. Retrofit URL-encodes publishNo into a single path segment, so a
     * value that contains a slash is sent as %2F and does not split the path.
     */
    @GET("/openapi/member/cms/publish/{publishNo}")
    Observable<SongCheCircleDetailBean> getArticleDetail(@Path("publishNo") String publishNo);

    /**
     * Fans and followed members share the MyFansAndFollowBean reply and differ only in their path.
     */
    @FormUrlEncoded
    @POST("/openapi/member/atten/getFans")
    Observable<MyFansAndFollowBean> getFans(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/atten/getAtten")
    Observable<MyFansAndFollowBean> getFollow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/cms/publish/{hisMemberNo}/page")
    Observable<CategoryBean> getWorks(@Path("hisMemberNo") String hisMemberNo, @FieldMap Map<String, Object> map);

    /**
     * Member statistics parse into StatisticsBean from the me package.
     */
    @FormUrlEncoded
    @POST("/openapi/member/social/member/message")
    Observable<StatisticsBean> getStatistics(@FieldMap Map<String, Object> map);

    /**
     * Comments and replies are fetched through separate endpoints, each with its own bean.
     */
    @FormUrlEncoded
    @POST("/openapi/member/comment/getComments")
    Observable<CommentBean> getCommentsByPublishNo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/comment/getReplys")
    Observable<ReplyCommentBean> getReplys(@FieldMap Map<String, Object> map);

    /**
     * Sends only form fields, so the avatar travels as a text value in the map and not as a file
     * part.
     */
    @FormUrlEncoded
    @POST("/openapi/common/user/avatar/update")
    Observable<BaseBean> updateHeadImg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/common/versions/version/host")
    Observable<VersionHostBean> versionHost(@FieldMap Map<String, String> map);

    /**
     * Comments, replies and publications are reported through three separate paths, and each one
     * returns BaseBean.
     */
    @FormUrlEncoded
    @POST("/openapi/member/comment/addCommentReport")
    Observable<BaseBean> reportComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/comment/addReplyReport")
    Observable<BaseBean> reportReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/openapi/member/cms/publish/report")
    Observable<BaseBean> reportArticle(@FieldMap Map<String, Object> map);

    /**
     * The face-token request is separate from the verification calls that follow.
     */
    @FormUrlEncoded
    @POST("/openapi/face/get/face/token")
    Observable<FaceTokenBean> getFaceToken(@FieldMap Map<String, String> map);

    /**
     * authFaceCredit, declared further down, posts to this same /openapi/face/auth/face/credit
     * path as a multipart request with a message part and one file part. The two methods differ
     * only in how the body is encoded.
     */
    @FormUrlEncoded
    @POST("/openapi/face/auth/face/credit")
    Observable<BaseBean> faceVerify(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/members/")
    Observable<CouponBean> couponList(@FieldMap Map<String, String> map);

    /**
     * Member info comes back as MemberInfoBean.
     */
    @FormUrlEncoded
    @POST("/openapi/members/member/info")
    Observable<MemberInfoBean> memberInfo(@FieldMap Map<String, String> map);


    /**
     * Nickname changes reply with BaseBean, unlike changeMobile, which replies with StringBean.
     */
    @FormUrlEncoded
    @POST("/openapi/common/user/nickname/update")
    Observable<BaseBean> changeNick(@FieldMap Map<String, String> map);

    /**
     * History orders from /fbs/loans and from /bms/otherloan (getOtherHistoryOrderList) both parse
     * into HistoryOrderBean.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/page")
    Observable<HistoryOrderBean> getHistoryOrderList(@FieldMap Map<String, String> map);

    @POST("/openapi/common/cars/car/ocrLicence")
    @Multipart
    Observable<DrivingLicenseBean> carOcrLicence(@Part("message") RequestBody message, @Part List<MultipartBody.Part> fileNames);

    /**
     * The /bms/otherloan endpoints form a separate loan family from /fbs/loans, yet they reuse
     * LoanBean and LoanOrderBean for their replies.
     */
    @FormUrlEncoded
    @POST("/openapi/bms/otherloan/addOtherLoan")
    Observable<LoanBean> addOtherLoan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/bms/otherloan/selectBuyCarByMemberNo")
    Observable<LoanOrderBean> otherloan(@FieldMap Map<String, String> map);

    // -----------------------------------end	会员 接口------------------------------------------------
    // -----------------------------------start fbs API-----------------------------------
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/add")
    Observable<LoanBean> loansLoanAdd(@FieldMap Map<String, String> map);

    /**
     * Returns the bill for a loan as BillBean.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/bill")
    Observable<BillBean> loansLoanBill(@FieldMap Map<String, String> map);

    /**
     * Cancels a loan under /fbs/loans and replies with BaseBean. Other loans are cancelled through
     * updateCancelOrder instead.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/cancel")
    Observable<BaseBean> loansLoanCancel(@FieldMap Map<String, String> map);

    /**
     * Loan detail and the member's own loans both parse into LoanOrderBean.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/detail")
    Observable<LoanOrderBean> loansLoanDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/my")
    Observable<LoanOrderBean> loansLoanMy(@FieldMap Map<String, String> map);

    /**
     * Repayment replies with ActiveRepaymentBean and not with the generic BaseBean.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/pay")
    Observable<ActiveRepaymentBean> loansLoanPay(@FieldMap Map<String, String> map);

    /**
     * Returns the withholding agreement as WithholdAgreementBean.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/withhold/agreement")
    Observable<WithholdAgreementBean> loansWithholdAgreement(@FieldMap Map<String, String> map);


    /**
     * Both loan application and loansLoanAdd return LoanBean, and they differ only in path.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/apply")
    Observable<LoanBean> loansLoanApply(@FieldMap Map<String, String> map);

    /**
     * Guarantor data is read here as GuarantorInfoBean and added separately through
     * loanGuaranteeAdd.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/guarantee")
    Observable<GuarantorInfoBean> loansLoanGuarantee(@FieldMap Map<String, String> map);

    /**
     * The capital contract is fetched as ContractSigningBean, and its signing is a separate call
     * that returns only a StringBean.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/contract/capital")
    Observable<ContractSigningBean> loansLoanContractCapital(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/contract/sign")
    Observable<StringBean> loansLoanContractSign(@FieldMap Map<String, String> map);

    /**
     * Replies with BaseBean only, so the caller sees the bind result only through that bean's
     * common fields.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/bind")
    Observable<BaseBean> loansLoanBind(@FieldMap Map<String, String> map);

    // -----------------------------------end fbs API-----------------------------------

    // -----------------------------------face API-----------------------------------
    // 刷脸授信
    @Multipart
    @POST("/openapi/face/auth/face/credit")
    Observable<BaseBean> authFaceCredit(@Part("message") RequestBody message,@Part MultipartBody.Part filename);

    /**
     * Although it sits among the face and other-loan endpoints, this contact endpoint lives under
     * /fbs/loans/auth.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/auth/contact/add")
    Observable<StringBean> contactAdd(@FieldMap Map<String, String> map);

    /**
     * Other-loan order detail reuses LoanOrderBean, the same bean as the /fbs/loans detail.
     */
    @FormUrlEncoded
    @POST("/openapi/bms/otherloan/orderDetail")
    Observable<LoanOrderBean> otherloanOrderDetail(@FieldMap Map<String, String> map);

    /**
     * Cancels an other-loan order and replies with BaseBean.
     */
    @FormUrlEncoded
    @POST("/openapi/bms/otherloan/updateCancelOrder")
    Observable<BaseBean> updateCancelOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/openapi/bms/otherloan/historyOrder")
    Observable<HistoryOrderBean> getOtherHistoryOrderList(@FieldMap Map<String, String> map);
    // -----------------------------------end face API-----------------------------------

    @FormUrlEncoded
    @POST("/openapi/fbs/loans/updaterepay/account")
    Observable<BaseBean> loansUpdaterepayAccount(@FieldMap Map<String, String> map);// 变更修改还款账户

    /**
     * Returns financing data in LoanOrderBean and not in a bean of its own.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/financing/bank")
    Observable<LoanOrderBean> loanFinancingBank(@FieldMap Map<String, String> map);// 贷款申请--获得融资能力

    @FormUrlEncoded
    @POST("/openapi/fbs/loans/apply/confirm")
    Observable<StringBean> applyConfirm(@FieldMap Map<String, String> map);// 贷款申请-提交补充资料

    /**
     * Returns only a StringBean for the loan phone request.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/phone")
    Observable<StringBean> loansLoanPhone(@FieldMap Map<String, String> map);

    /**
     * Adds guarantor data and returns a StringBean, while loansLoanGuarantee reads that data as
     * GuarantorInfoBean.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/loan/guarantee/add")
    Observable<StringBean> loanGuaranteeAdd(@FieldMap Map<String, String> map);// 增加担保人信息

    /**
     * The certificate check replies with a StringBean, so callers read its result from that bean's
     * fields.
     */
    @FormUrlEncoded
    @POST("/openapi/fbs/loans/cert/check")
    Observable<StringBean> loansCertCheck(@FieldMap Map<String, String> map);// 查询个人信息是否填全
}

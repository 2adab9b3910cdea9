/*
 * Declares the app's backend endpoints as a Retrofit interface: Retrofit generates the
 * implementation, turning each call into an HTTP request and each response body into the declared
 * type. Most methods POST a Map<String, Object> that the Retrofit instance's converter serializes
 * as the request body. Results come back as RxJava Observables, which send nothing until
 * subscribed and send a new request on every subscription. Paths that start with "/" resolve
 * against the host root, and paths without it resolve against the base URL's path. Three calls
 * take a per-call idempotency key header, and three carry a fixed timeout header.
 */
package com.ixdetor.xmfforb.api;

import com.ixdetor.xmfforb.appcore.AppConfigBean;
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.P2Beans;
import com.ixdetor.xmfforb.appcore.P3Beans;
import com.ixdetor.xmfforb.appcore.P4Beans;
import com.ixdetor.xmfforb.appcore.TrackResBean;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ChangeRoleBean;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.CommonWordsBean;
import com.ixdetor.xmfforb.bean.CompanyBaseinfoBean;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.CountBean;
import com.ixdetor.xmfforb.bean.DialogueBean;
import com.ixdetor.xmfforb.bean.GroupConversationBean;
import com.ixdetor.xmfforb.bean.GroupMemberBean;
import com.ixdetor.xmfforb.bean.ImAccountBean;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.MemberBean;
import com.ixdetor.xmfforb.bean.MessageBean;
import com.ixdetor.xmfforb.bean.NewChatBean;
import com.ixdetor.xmfforb.bean.OrderInfoBean;
import com.ixdetor.xmfforb.bean.PersonalInfoBean;
import com.ixdetor.xmfforb.bean.SuccesModel;
import com.ixdetor.xmfforb.bean.TabBean;
import com.ixdetor.xmfforb.bean.UploadContentBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.bean.UserInfoBean;
import com.ixdetor.xmfforb.bean.VersionBean;
import com.ixdetor.xmfforb.bean.WEXModel;
import com.ixdetor.xmfforb.bean.cbean.ApplyBean;
import com.ixdetor.xmfforb.bean.cbean.CMeetDetailBean;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;
import com.ixdetor.xmfforb.bean.cbean.OrderNumBean;
import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.bean.cbean.TradeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

public interface ApiService {

    /**
     * A GET with no parameters, so the request has no body. The response maps straight into the
     * result type, without the BaseModel wrapper that many calls here use.
     */
    @GET("/pay/userMoneyQuery")
    Observable<CMoneyBean> getXmfWallet();

    /**
     * The Map's keys and values go into the body as given. Nothing here checks them, so a missing
     * or misspelled key reaches the server unchanged.
     */
    @POST("/im/getPhone")
    Observable<P1Beans.ImPhoneBean> getImPhone(@Body Map<String, Object> map);

    /**
     * The fixed header is added to every request of this method, next to any per-call headers.
     * This interface only attaches it; nothing here reads the value "25".
     */
    @Headers({"x-app-timeout: 25"})
    @POST("/work/app/personal")
    Observable<P4Beans.WorkPersonalBean> getWorkPersonal(@Body Map<String, Object> map);

    /**
     * Carries the same fixed header as the personal call above; the two differ only in path and
     * result type.
     */
    @Headers({"x-app-timeout: 25"})
    @POST("/work/app/team")
    Observable<P4Beans.WorkTeamBean> getWorkTeam(@Body Map<String, Object> map);

    /**
     * Each subscription posts the event once. Because the Observable is cold, resubscribing, for
     * example through a retry operator, posts the same event again.
     */
    @POST("/pub/track")
    Observable<TrackResBean> postAppEvent(@Body Map<String, Object> map);

    /**
     * Has no leading slash, so it resolves against the base URL's path. With a base path of /api/
     * it reaches /api/users/login-qr-callback, while "/pub/track" above reaches /pub/track at the
     * host root. It uses the raw BaseModel type, so the converter gets no type argument for the
     * wrapper's generic part.
     */
    @POST("users/login-qr-callback")
    Observable<BaseModel> qrCallback(@Body Map<String, Object> map);

    /**
     * Shares the "/match" prefix with the candidate list and feedback calls below; each call
     * returns its own result type.
     */
    @POST("/match/user/list")
    Observable<P2Beans.MatchJobListBean> getMatchJobs(@Body Map<String, Object> map);

    @POST("/match/member/list")
    Observable<P2Beans.MatchCandidateListBean> getMatchCandidates(@Body Map<String, Object> map);

    /**
     * The payload is typed as Object, so callers get no typed fields beyond what BaseModel itself
     * declares.
     */
    @POST("/match/feedback")
    Observable<BaseModel<Object>> postMatchFeedback(@Body Map<String, Object> map);

    /**
     * Lacks the leading slash that other "/pay" paths here have, so it reaches the same endpoint
     * as "/pay/..." only when the base URL has no path.
     */
    @POST("pay/memberOrderList")
    Observable<BaseModel<List<OrderInfoBean>>> getMemberOrderList(@Body Map<String, Object> map);

    /**
     * Returns OrderNumBean, the same type as getUserOrderCheckNumber, which calls a separate
     * user-side contract path.
     */
    @POST("/contract/member/uncheckSalary")
    Observable<OrderNumBean> getMemberOrderCheckNumber(@Body Map<String, Object> map);

    /**
     * Reads the same CSalaryListBean payload as getSalaryOrder and settleAccount, each from its
     * own path.
     */
    @POST("/contract/member/getSalary")
    Observable<BaseModel<CSalaryListBean>> getMemberOrderInfo(@Body Map<String, Object> map);

    @POST("/contract/member/updateSalary")
    Observable<BaseModel<Object>> memberVerifyOrder(@Body Map<String, Object> map);

    @POST("/pay/recharge")
    Observable<WEXModel> wxPay(@Body Map<String, Object> map);

    @POST("/contract/member/escrow")
    Observable<P3Beans.EscrowBean> getEscrowList(@Body Map<String, Object> map);

    @POST("/pay/userFundApply")
    Observable<ApplyBean> enableXmfFund(@Body Map<String, Object> map);

    /**
     * Posts to the fund money query path and reads ApplyBean, the same result type as
     * enableXmfFund.
     */
    @POST("/pay/userFundMoneyQuery")
    Observable<ApplyBean> espanseBalance(@Body Map<String, Object> map);

    @POST("/pay/userFundSignApply")
    Observable<BaseModel<Object>> signPeople(@Body Map<String, Object> map);

    /**
     * Declared with the raw BaseModel type, like qrCallback, so the wrapper's payload has no
     * declared type.
     */
    @POST("member/initCreator")
    Observable<BaseModel> initCreator(@Body Map<String, Object> map);

    @POST("member/addJob")
    Observable<BaseModel<Object>> addJob(@Body Map<String, Object> map);

    /**
     * The response's data is read as a map from string keys to string values.
     */
    @POST("/pub/companyIndustry")
    Observable<BaseModel<Map<String, String>>> getCompanyClass(@Body Map<String, Object> map);

    @POST("member/getJobDetail")
    Observable<BaseModel<PositionItemBean>> getMJobDetail(@Body Map<String, Object> map);

    @POST("contract/getSalary")
    Observable<BaseModel<CSalaryListBean>> getSalaryOrder(@Body Map<String, Object> map);

    @POST("contract/signContract")
    Observable<SuccesModel> signUser(@Body Map<String, Object> map);

    @POST("/users/change-pwd")
    Observable<BaseModel<Object>> changePwd(@Body Map<String, Object> map);

    @POST("/users/changeMobile")
    Observable<BaseModel<Object>> onChangeMobile(@Body Map<String, Object> map);

    /**
     * Together with resetPwd, which posts to the matching "/sms/check" path, this forms the SMS
     * send-and-check pair.
     */
    @POST("/sms/send")
    Observable<BaseModel<Object>> getCode(@Body Map<String, Object> map);

    @POST("/sms/check")
    Observable<BaseModel<Object>> resetPwd(@Body Map<String, Object> map);

    /**
     * The caller's key is sent as the x-idempotency-key header. Retrofit leaves out a header whose
     * argument is null, so passing null sends the request with no key.
     */
    @POST("/contract/advancePaySalary")
    Observable<P3Beans.NeedDepositBean> depositEnough(@Header("x-idempotency-key") String idem, @Body Map<String, Object> map);

    @POST("/contract/cancelContract")
    Observable<BaseModel<Object>> cancelContract(@Body Map<String, Object> map);

    @POST("/contract/member/contractList")
    Observable<BaseModel<List<ContractBean>>> getAcceptList(@Body Map<String, Object> map);

    @POST("/contract/user/updateSalary")
    Observable<BaseModel<Object>> signOfPay(@Body Map<String, Object> map);

    @POST("/contract/getContractByID")
    Observable<BaseModel<ContractBean>> getOrderInfo(@Body Map<String, Object> map);

    /**
     * Takes the same per-call idempotency header as depositEnough, and null likewise omits it.
     */
    @POST("/contract/terminateContract")
    Observable<BaseModel<Object>> stopContract(@Header("x-idempotency-key") String idem, @Body Map<String, Object> map);

    @POST("pub/uploadFiles")
    @Multipart
    Observable<BaseModel<Map<String, Integer>>> uploadFile(@Part List<MultipartBody.Part> parts);

    @POST("/users/info/save")
    Observable<BaseModel<Object>> updateUserInfo(@Body Map<String, Object> map);

    /**
     * Returns a list of the salary bean that getSalaryOrder and getMemberOrderInfo return singly.
     */
    @POST("/contract/salaryList")
    Observable<BaseModel<List<CSalaryListBean>>> getOrderList(@Body Map<String, Object> map);

    @POST("/contract/salaryOrderList")
    Observable<BaseModel<List<OrderInfoBean>>> getSalaryOrderList(@Body Map<String, Object> map);

    @POST("/users/message")
    Observable<BaseModel<MessageBean>> getMessageList(@Body Map<String, Object> map);

    @POST("/users/read-message")
    Observable<BaseModel<Object>> readMessage(@Body Map<String, Object> map);

    @POST("/im/sensitiveReport")
    Observable<BaseModel<Object>> sensitiveConfirm(@Body Map<String, Object> map);

    /**
     * The third idempotency-keyed call. Here the key parameter is named header, but it is still
     * sent as x-idempotency-key.
     */
    @POST("/contract/advanceSettleSalary")
    Observable<BaseModel<CSalaryListBean>> settleAccount(@Header("x-idempotency-key") String header, @Body Map<String, Object> map);

    @POST("/im/user/meetDetail")
    Observable<BaseModel<CMeetDetailBean>> getMeetDetail(@Body Map<String, Object> map);

    @POST("users/collect/delete")
    Observable<BaseModel<Object>> deleteCollect(@Body Map<String, Object> map);

    @POST("/im/user/dialogueInfo")
    Observable<BaseModel<ChatbaseInfoBean>> getChatbaseInfo(@Body Map<String, Object> map);

    @POST("/im/commonDialogues")
    Observable<CommonWordsBean> getCommonDialogues(@Body Map<String, Object> map);

    @POST("/im/member/dialogueInfo")
    Observable<BaseModel<ChatbaseInfoBean>> getCDailogueInfo(@Body Map<String, Object> map);

    @POST("/users/changeMobileCount")
    Observable<CountBean> getChangeMobileCount(@Body Map<String, Object> map);

    @POST("users/token")
    Observable<ContractTokenBean> getToken(@Body Map<String, Object> map);

    @POST("/im/login")
    Observable<ImAccountBean> imLogin(@Body Map<String, Object> map);

    @POST("users/realNameAuth")
    Observable<BaseModel<Object>> startRealAuth(@Body Map<String, Object> map);

    @POST("/im/dialogueList/user")
    Observable<BaseModel<List<DialogueBean>>> getC_DialogueList(@Body Map<String, Object> map);

    @POST("/contract/user/contractList")
    Observable<BaseModel<List<ContractBean>>> getCContractList(@Body Map<String, Object> map);

    /**
     * A GET with no arguments, like getXmfWallet. It reads the resume through CResumeBean without
     * a BaseModel wrapper.
     */
    @GET("/resume/getResume")
    Observable<CResumeBean> getResumeDetail();

    /**
     * The four "/ai" calls below all return P1Beans.AiResBean and differ only in path and in the
     * Map the caller supplies.
     */
    @POST("/ai/resume/draft")
    Observable<P1Beans.AiResBean> aiResumeDraft(@Body Map<String, Object> map);

    @POST("/ai/job/precheck")
    Observable<P1Beans.AiResBean> aiComplianceCheck(@Body Map<String, Object> map);

    @POST("/ai/job/draft")
    Observable<P1Beans.AiResBean> aiDraft(@Body Map<String, Object> map);

    @POST("/ai/asr/transcribe")
    Observable<P1Beans.AiResBean> asrTranscribe(@Body Map<String, Object> map);

    /**
     * Code login, password login, registration and password reset all return BaseModel<UserBean>
     * from their own relative "users/..." paths.
     */
    @POST("users/login-code")
    Observable<BaseModel<UserBean>> userLogin(@Body Map<String, Object> map);

    @POST("/im/setRecommandJob")
    Observable<BaseModel<Object>> joinIMJob(@Body Map<String, Object> map);

    @POST("/im/newChat")
    Observable<NewChatBean> newIMChat(@Body Map<String, Object> map);

    @POST("member/getApplicantDetail")
    Observable<CandidateDetailBean> getJobDetail(@Body Map<String, Object> map);

    @POST("/im/dialogueList/member")
    Observable<BaseModel<List<DialogueBean>>> getDialogueList(@Body Map<String, Object> map);

    @POST("member/getJobList")
    Observable<BaseModel<List<JobBean>>> getOnlineJob(@Body Map<String, Object> map);

    @POST("/im/groupMember")
    Observable<BaseModel<List<GroupMemberBean>>> groupMember(@Body Map<String, Object> map);

    @POST("/im/groupList")
    Observable<BaseModel<List<GroupConversationBean>>> groupUser(@Body Map<String, Object> map);

    /**
     * The user-side counterpart of getMemberOrderCheckNumber; both return OrderNumBean.
     */
    @POST("/contract/user/unckeckOrder")
    Observable<OrderNumBean> getUserOrderCheckNumber(@Body Map<String, Object> map);

    @POST("/pay/userAccountEdit")
    Observable<BaseModel<Object>> uploadBankcard(@Body Map<String, Object> map);

    @POST("/pay/userAccountSet")
    Observable<BaseModel<Object>> setBankcard(@Body Map<String, Object> map);

    @POST("users/meet/resume-list")
    Observable<BaseModel<List<CandidateBean>>> getUserResumeList(@Body Map<String, Object> map);

    @POST("users/meet/position-list")
    Observable<BaseModel<List<PositionItemBean>>> getUserSelectedPositions(@Body Map<String, Object> map);

    @POST("users/collect/job-list")
    Observable<BaseModel<List<PositionItemBean>>> getCollectList(@Body Map<String, Object> map);

    @POST("users/collect/resume-list")
    Observable<BaseModel<List<CandidateBean>>> getResumeCollectList(@Body Map<String, Object> map);

    @POST("/users/sendResume")
    Observable<BaseModel<Object>> sendResume(@Body Map<String, Object> map);

    /**
     * The body is a UploadContentBean instead of a Map, so the converter serializes the bean's
     * fields. modifyContract sends the same bean type to its own path.
     */
    @POST("/contract/createContract")
    Observable<BaseModel<Object>> uploadContract(@Body UploadContentBean objectArrayList);

    @POST("contract/modifyContract")
    Observable<BaseModel<Object>> modifyContract(@Body UploadContentBean contract);

    @POST("/resume/editUserInfo")
    Observable<BaseModel<Object>> editUserInfo(@Body Map<String, Object> map);

    @POST("/resume/editWork")
    Observable<BaseModel<Object>> editUserWork(@Body Map<String, Object> map);

    @POST("/resume/editEdu")
    Observable<BaseModel<Object>> editUserEdu(@Body Map<String, Object> map);

    /**
     * Unlike the edit and create calls around it, this returns a dedicated completeness bean
     * instead of BaseModel<Object>.
     */
    @POST("/resume/completeness")
    Observable<P1Beans.ResumeCompletenessBean> resumeCompleteness(@Body Map<String, Object> map);

    @POST("/resume/createBasicInfo")
    Observable<BaseModel<Object>> createBasicInfo(@Body Map<String, Object> map);

    @POST("/resume/createHope")
    Observable<BaseModel<Object>> createHope(@Body Map<String, Object> map);

    @POST("/resume/createWork")
    Observable<BaseModel<Object>> createWork(@Body Map<String, Object> map);

    @POST("/resume/createEdu")
    Observable<BaseModel<Object>> createEdu(@Body Map<String, Object> map);

    @POST("users/collect/save")
    Observable<BaseModel<Object>> saveCollect(@Body Map<String, Object> map);

    /**
     * Starts with "/" while searchJob's "pubJob/..." path does not, so the two resolve differently
     * when the base URL has a path.
     */
    @POST("/pubJob/visitor/getJobDetail")
    Observable<BaseModel<PositionItemBean>> getJobDetailById(@Body Map<String, Object> map);

    @POST("/pub/getByKeyword")
    Observable<TradeBean> getTradeStr(@Body Map<String, Object> map);

    @POST("pubJob/searchJob")
    Observable<BaseModel<List<PositionItemBean>>> fetchIndexList(@Body Map<String, Object> map);

    @POST("/member/getApplicantList")
    Observable<BaseModel<List<CandidateBean>>> fetchApplyList(@Body Map<String, Object> map);

    /**
     * The third call with the fixed timeout header; the other two are the personal and team work
     * calls.
     */
    @Headers({"x-app-timeout: 25"})
    @POST("member/searchApplicants")
    Observable<BaseModel<List<CandidateBean>>> searchApplicants(@Body Map<String, Object> map);

    @POST("pay/userOrderList")
    Observable<BaseModel<List<OrderInfoBean>>> getAllOrderList(@Body Map<String, Object> map);

    @POST("/member/getPositionClassCode")
    Observable<BaseModel<List<TabBean>>> getPositionClass(@Body Map<String, Object> map);

    /**
     * The query string is fixed in the annotation, so every call sends role=employee.
     * getMemberInfo uses the same path with role=manager and shares UserInfoBean.
     */
    @POST("users/app/myInfo?role=employee")
    Observable<UserInfoBean> getUserInfo(@Body Map<String, Object> map);

    @POST("users/app/myInfo?role=manager")
    Observable<UserInfoBean> getMemberInfo(@Body Map<String, Object> map);

    @POST("users/register")
    Observable<BaseModel<UserBean>> onRegister(@Body Map<String, Object> map);

    @POST("users/reset-pwd")
    Observable<BaseModel<UserBean>> resetPwdLogin(@Body Map<String, Object> map);

    /**
     * The role query value is fixed in the path, so this method always sends role=employee.
     */
    @POST("/users/changeRole?role=employee")
    Observable<ChangeRoleBean> changeRoleEmployee(@Body Map<String, Object> map);

    @POST("users/change-identity")
    Observable<BaseModel<UserBean>> changeRoleIdentity(@Body Map<String, Object> map);

    @POST("/users/changeLoginMember")
    Observable<BaseModel<UserBean>> changeLoginMember(@Body Map<String, Object> map);

    @POST("/users/myApplications")
    Observable<P1Beans.MyApplicationsBean> getEmployeeApplies(@Body Map<String, Object> map);

    @POST("/users/whoViewedMe")
    Observable<P1Beans.WhoViewedMeBean> getWhoViewedMe(@Body Map<String, Object> map);

    @POST("users/login-pwd")
    Observable<BaseModel<UserBean>> onPwdLogin(@Body Map<String, Object> map);

    /**
     * Declared with the raw BaseModel type, so the wrapper's payload has no declared type.
     */
    @POST("/users/cancelAccount")
    Observable<BaseModel> cancelAccount(@Body Map<String, Object> map);

    @POST("member/realNameAuthReq")
    Observable<BaseModel<Object>> realNameAuthReq(@Body Map<String, Object> map);

    @POST("member/info/get")
    Observable<BaseModel<CompanyBaseinfoBean>> getCompanyBaseinfo(@Body Map<String, Object> map);

    @POST("member/info/init")
    Observable<BaseModel> initCompanyInfo(@Body Map<String, Object> map);

    @POST("member/adminInfo/get")
    Observable<PersonalInfoBean> getPersonalInfo(@Body Map<String, Object> map);

    /**
     * Sits under the "/member/adminInfo" path with getPersonalInfo, which reads PersonalInfoBean
     * without a wrapper.
     */
    @POST("/member/adminInfo/edit")
    Observable<BaseModel> initPersonalInfo(@Body Map<String, Object> map);

    @POST("/pub/giveadvice")
    Observable<BaseModel<Object>> onGiveAdvice(@Body Map<String, Object> map);

    @POST("/pub/appConfig")
    Observable<AppConfigBean> appConfig(@Body Map<String, Object> map);

    @POST("member/getJobListByGroup")
    Observable<BaseModel<List<JobBean>>> getJobListByGroup(@Body Map<String, Object> map);

    @POST("/users/getMemberList")
    Observable<BaseModel<List<MemberBean>>> getMemberList(@Body Map<String, Object> map);

    /**
     * The "/notification" calls below split reading the count and list, marking items read, and
     * getting or setting preferences.
     */
    @POST("/notification/unreadCount")
    Observable<P2Beans.UnreadCountBean> getUnreadCount(@Body Map<String, Object> map);

    @POST("/member/editJobStatus")
    Observable<BaseModel> editJobStatus(@Body Map<String, Object> map);

    @POST("/notification/list")
    Observable<P2Beans.NoticeListBean> getNoticeList(@Body Map<String, Object> map);

    @POST("/notification/read")
    Observable<BaseModel<Object>> notificationRead(@Body Map<String, Object> map);

    @POST("/notification/pref/set")
    Observable<BaseModel<Object>> setNotificationPref(@Body Map<String, Object> map);

    @POST("/notification/pref/get")
    Observable<P2Beans.PrefBean> getNotificationPref(@Body Map<String, Object> map);

    @POST("/client/app-update-package")
    Observable<VersionBean> getVersionInfo(@Body Map<String, Object> map);

    @POST("/users/job/getDetail")
    Observable<BaseModel<PositionItemBean>> getJobByUser(@Body Map<String, Object> map);

    /**
     * The result is declared as Object, so callers receive whatever the converter produces, with
     * no typed fields.
     */
    @POST("/im/updateGroupAck")
    Observable<Object> updateGroupAck(@Body Map<String, Object> map);

    @POST("/im/setDialogueStatus")
    Observable<BaseModel<Object>> setDialogueStatus(@Body Map<String, Object> map);

    /**
     * Also untyped as Object, and it lacks the leading slash of the other "/im" paths.
     */
    @POST("im/recallGroupMsg")
    Observable<Object> recallGroupMsg(@Body Map<String, Object> map);

    @POST("/im/setSensitiveStatus")
    Observable<BaseModel<Object>> setSensitiveStatus(@Body Map<String, Object> map);

    /**
     * Reads a list of PositionItemBean, the same element type as the collected and searched job
     * lists.
     */
    @POST("/users/job/recommendedList")
    Observable<BaseModel<List<PositionItemBean>>> getRecommendedJob(@Body Map<String, Object> map);

}

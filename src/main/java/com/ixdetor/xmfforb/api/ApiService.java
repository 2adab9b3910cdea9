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

import e.a.e_2;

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

/**
 * Retrofit endpoint declarations. A path starting with "/" resolves against the host root and
 * drops any path on the base URL. A path without it resolves relative to the base URL. Both forms
 * appear here, so they reach the same routes only while the base URL's path is "/". Keep each
 * route's existing form when editing it.
 */
public interface ApiService {

    @GET("/pay/userMoneyQuery")
    e_2<CMoneyBean> getXmfWallet();

    @POST("/im/getPhone")
    e_2<P1Beans.ImPhoneBean> getImPhone(@Body Map<String, Object> map);

    /**
     * This fixed header is sent on every call of this method. Retrofit itself does not change
     * timeouts from it; it only has an effect where the HTTP client or the server reads it.
     */
    @Headers({"x-app-timeout: 25"})
    @POST("/work/app/personal")
    e_2<P4Beans.WorkPersonalBean> getWorkPersonal(@Body Map<String, Object> map);

    /**
     * Uses the same fixed timeout header as getWorkPersonal.
     */
    @Headers({"x-app-timeout: 25"})
    @POST("/work/app/team")
    e_2<P4Beans.WorkTeamBean> getWorkTeam(@Body Map<String, Object> map);

    @POST("/pub/track")
    e_2<TrackResBean> postAppEvent(@Body Map<String, Object> map);

    @POST("users/login-qr-callback")
    e_2<BaseModel> qrCallback(@Body Map<String, Object> map);

    @POST("/match/user/list")
    e_2<P2Beans.MatchJobListBean> getMatchJobs(@Body Map<String, Object> map);

    @POST("/match/member/list")
    e_2<P2Beans.MatchCandidateListBean> getMatchCandidates(@Body Map<String, Object> map);

    @POST("/match/feedback")
    e_2<BaseModel<Object>> postMatchFeedback(@Body Map<String, Object> map);

    @POST("pay/memberOrderList")
    e_2<BaseModel<List<OrderInfoBean>>> getMemberOrderList(@Body Map<String, Object> map);

    @POST("/contract/member/uncheckSalary")
    e_2<OrderNumBean> getMemberOrderCheckNumber(@Body Map<String, Object> map);

    @POST("/contract/member/getSalary")
    e_2<BaseModel<CSalaryListBean>> getMemberOrderInfo(@Body Map<String, Object> map);

    @POST("/contract/member/updateSalary")
    e_2<BaseModel<Object>> memberVerifyOrder(@Body Map<String, Object> map);

    @POST("/pay/recharge")
    e_2<WEXModel> wxPay(@Body Map<String, Object> map);

    @POST("/contract/member/escrow")
    e_2<P3Beans.EscrowBean> getEscrowList(@Body Map<String, Object> map);

    @POST("/pay/userFundApply")
    e_2<ApplyBean> enableXmfFund(@Body Map<String, Object> map);

    @POST("/pay/userFundMoneyQuery")
    e_2<ApplyBean> espanseBalance(@Body Map<String, Object> map);

    @POST("/pay/userFundSignApply")
    e_2<BaseModel<Object>> signPeople(@Body Map<String, Object> map);

    @POST("member/initCreator")
    e_2<BaseModel> initCreator(@Body Map<String, Object> map);

    @POST("member/addJob")
    e_2<BaseModel<Object>> addJob(@Body Map<String, Object> map);

    @POST("/pub/companyIndustry")
    e_2<BaseModel<Map<String, String>>> getCompanyClass(@Body Map<String, Object> map);

    @POST("member/getJobDetail")
    e_2<BaseModel<PositionItemBean>> getMJobDetail(@Body Map<String, Object> map);

    @POST("contract/getSalary")
    e_2<BaseModel<CSalaryListBean>> getSalaryOrder(@Body Map<String, Object> map);

    @POST("contract/signContract")
    e_2<SuccesModel> signUser(@Body Map<String, Object> map);

    @POST("/users/change-pwd")
    e_2<BaseModel<Object>> changePwd(@Body Map<String, Object> map);

    @POST("/users/changeMobile")
    e_2<BaseModel<Object>> onChangeMobile(@Body Map<String, Object> map);

    @POST("/sms/send")
    e_2<BaseModel<Object>> getCode(@Body Map<String, Object> map);

    /**
     * Despite the method name, this posts to /sms/check. resetPwdLogin is the call that targets
     * users/reset-pwd.
     */
    @POST("/sms/check")
    e_2<BaseModel<Object>> resetPwd(@Body Map<String, Object> map);

    /**
     * The idempotency key travels as a header, not in the map body. A null value makes Retrofit
     * omit the header entirely. Only this call, stopContract and settleAccount take this header.
     */
    @POST("/contract/advancePaySalary")
    e_2<P3Beans.NeedDepositBean> depositEnough(@Header("x-idempotency-key") String idem, @Body Map<String, Object> map);

    @POST("/contract/cancelContract")
    e_2<BaseModel<Object>> cancelContract(@Body Map<String, Object> map);

    @POST("/contract/member/contractList")
    e_2<BaseModel<List<ContractBean>>> getAcceptList(@Body Map<String, Object> map);

    @POST("/contract/user/updateSalary")
    e_2<BaseModel<Object>> signOfPay(@Body Map<String, Object> map);

    /**
     * Despite the method name, this fetches one contract by ID and parses it as ContractBean.
     */
    @POST("/contract/getContractByID")
    e_2<BaseModel<ContractBean>> getOrderInfo(@Body Map<String, Object> map);

    /**
     * Takes the same idempotency header as depositEnough; a null key omits it.
     */
    @POST("/contract/terminateContract")
    e_2<BaseModel<Object>> stopContract(@Header("x-idempotency-key") String idem, @Body Map<String, Object> map);

    @POST("pub/uploadFiles")
    @Multipart
    e_2<BaseModel<Map<String, Integer>>> uploadFile(@Part List<MultipartBody.Part> parts);

    @POST("/users/info/save")
    e_2<BaseModel<Object>> updateUserInfo(@Body Map<String, Object> map);

    @POST("/contract/salaryList")
    e_2<BaseModel<List<CSalaryListBean>>> getOrderList(@Body Map<String, Object> map);

    @POST("/contract/salaryOrderList")
    e_2<BaseModel<List<OrderInfoBean>>> getSalaryOrderList(@Body Map<String, Object> map);

    @POST("/users/message")
    e_2<BaseModel<MessageBean>> getMessageList(@Body Map<String, Object> map);

    @POST("/users/read-message")
    e_2<BaseModel<Object>> readMessage(@Body Map<String, Object> map);

    @POST("/im/sensitiveReport")
    e_2<BaseModel<Object>> sensitiveConfirm(@Body Map<String, Object> map);

    /**
     * Takes the same idempotency header as depositEnough; a null key omits it.
     */
    @POST("/contract/advanceSettleSalary")
    e_2<BaseModel<CSalaryListBean>> settleAccount(@Header("x-idempotency-key") String header, @Body Map<String, Object> map);

    @POST("/im/user/meetDetail")
    e_2<BaseModel<CMeetDetailBean>> getMeetDetail(@Body Map<String, Object> map);

    @POST("users/collect/delete")
    e_2<BaseModel<Object>> deleteCollect(@Body Map<String, Object> map);

    @POST("/im/user/dialogueInfo")
    e_2<BaseModel<ChatbaseInfoBean>> getChatbaseInfo(@Body Map<String, Object> map);

    @POST("/im/commonDialogues")
    e_2<CommonWordsBean> getCommonDialogues(@Body Map<String, Object> map);

    @POST("/im/member/dialogueInfo")
    e_2<BaseModel<ChatbaseInfoBean>> getCDailogueInfo(@Body Map<String, Object> map);

    @POST("/users/changeMobileCount")
    e_2<CountBean> getChangeMobileCount(@Body Map<String, Object> map);

    @POST("users/token")
    e_2<ContractTokenBean> getToken(@Body Map<String, Object> map);

    @POST("/im/login")
    e_2<ImAccountBean> imLogin(@Body Map<String, Object> map);

    @POST("users/realNameAuth")
    e_2<BaseModel<Object>> startRealAuth(@Body Map<String, Object> map);

    @POST("/im/dialogueList/user")
    e_2<BaseModel<List<DialogueBean>>> getC_DialogueList(@Body Map<String, Object> map);

    @POST("/contract/user/contractList")
    e_2<BaseModel<List<ContractBean>>> getCContractList(@Body Map<String, Object> map);

    @GET("/resume/getResume")
    e_2<CResumeBean> getResumeDetail();

    @POST("/ai/resume/draft")
    e_2<P1Beans.AiResBean> aiResumeDraft(@Body Map<String, Object> map);

    @POST("/ai/job/precheck")
    e_2<P1Beans.AiResBean> aiComplianceCheck(@Body Map<String, Object> map);

    @POST("/ai/job/draft")
    e_2<P1Beans.AiResBean> aiDraft(@Body Map<String, Object> map);

    @POST("/ai/asr/transcribe")
    e_2<P1Beans.AiResBean> asrTranscribe(@Body Map<String, Object> map);

    @POST("users/login-code")
    e_2<BaseModel<UserBean>> userLogin(@Body Map<String, Object> map);

    @POST("/im/setRecommandJob")
    e_2<BaseModel<Object>> joinIMJob(@Body Map<String, Object> map);

    @POST("/im/newChat")
    e_2<NewChatBean> newIMChat(@Body Map<String, Object> map);

    /**
     * Despite the method name, this posts to member/getApplicantDetail and returns a candidate.
     * Job detail comes from getMJobDetail (member side), getJobDetailById (visitor) or
     * getJobByUser.
     */
    @POST("member/getApplicantDetail")
    e_2<CandidateDetailBean> getJobDetail(@Body Map<String, Object> map);

    @POST("/im/dialogueList/member")
    e_2<BaseModel<List<DialogueBean>>> getDialogueList(@Body Map<String, Object> map);

    @POST("member/getJobList")
    e_2<BaseModel<List<JobBean>>> getOnlineJob(@Body Map<String, Object> map);

    @POST("/im/groupMember")
    e_2<BaseModel<List<GroupMemberBean>>> groupMember(@Body Map<String, Object> map);

    @POST("/im/groupList")
    e_2<BaseModel<List<GroupConversationBean>>> groupUser(@Body Map<String, Object> map);

    @POST("/contract/user/unckeckOrder")
    e_2<OrderNumBean> getUserOrderCheckNumber(@Body Map<String, Object> map);

    @POST("/pay/userAccountEdit")
    e_2<BaseModel<Object>> uploadBankcard(@Body Map<String, Object> map);

    @POST("/pay/userAccountSet")
    e_2<BaseModel<Object>> setBankcard(@Body Map<String, Object> map);

    @POST("users/meet/resume-list")
    e_2<BaseModel<List<CandidateBean>>> getUserResumeList(@Body Map<String, Object> map);

    @POST("users/meet/position-list")
    e_2<BaseModel<List<PositionItemBean>>> getUserSelectedPositions(@Body Map<String, Object> map);

    @POST("users/collect/job-list")
    e_2<BaseModel<List<PositionItemBean>>> getCollectList(@Body Map<String, Object> map);

    @POST("users/collect/resume-list")
    e_2<BaseModel<List<CandidateBean>>> getResumeCollectList(@Body Map<String, Object> map);

    @POST("/users/sendResume")
    e_2<BaseModel<Object>> sendResume(@Body Map<String, Object> map);

    /**
     * The body is a typed UploadContentBean rather than a map. The JSON keys sent therefore come
     * from that class's serialized fields, and modifyContract shares the same shape.
     */
    @POST("/contract/createContract")
    e_2<BaseModel<Object>> uploadContract(@Body UploadContentBean objectArrayList);

    @POST("contract/modifyContract")
    e_2<BaseModel<Object>> modifyContract(@Body UploadContentBean contract);

    @POST("/resume/editUserInfo")
    e_2<BaseModel<Object>> editUserInfo(@Body Map<String, Object> map);

    @POST("/resume/editWork")
    e_2<BaseModel<Object>> editUserWork(@Body Map<String, Object> map);

    @POST("/resume/editEdu")
    e_2<BaseModel<Object>> editUserEdu(@Body Map<String, Object> map);

    @POST("/resume/completeness")
    e_2<P1Beans.ResumeCompletenessBean> resumeCompleteness(@Body Map<String, Object> map);

    @POST("/resume/createBasicInfo")
    e_2<BaseModel<Object>> createBasicInfo(@Body Map<String, Object> map);

    @POST("/resume/createHope")
    e_2<BaseModel<Object>> createHope(@Body Map<String, Object> map);

    @POST("/resume/createWork")
    e_2<BaseModel<Object>> createWork(@Body Map<String, Object> map);

    @POST("/resume/createEdu")
    e_2<BaseModel<Object>> createEdu(@Body Map<String, Object> map);

    @POST("users/collect/save")
    e_2<BaseModel<Object>> saveCollect(@Body Map<String, Object> map);

    @POST("/pubJob/visitor/getJobDetail")
    e_2<BaseModel<PositionItemBean>> getJobDetailById(@Body Map<String, Object> map);

    @POST("/pub/getByKeyword")
    e_2<TradeBean> getTradeStr(@Body Map<String, Object> map);

    @POST("pubJob/searchJob")
    e_2<BaseModel<List<PositionItemBean>>> fetchIndexList(@Body Map<String, Object> map);

    @POST("/member/getApplicantList")
    e_2<BaseModel<List<CandidateBean>>> fetchApplyList(@Body Map<String, Object> map);

    /**
     * Uses the same fixed timeout header as getWorkPersonal.
     */
    @Headers({"x-app-timeout: 25"})
    @POST("member/searchApplicants")
    e_2<BaseModel<List<CandidateBean>>> searchApplicants(@Body Map<String, Object> map);

    @POST("pay/userOrderList")
    e_2<BaseModel<List<OrderInfoBean>>> getAllOrderList(@Body Map<String, Object> map);

    @POST("/member/getPositionClassCode")
    e_2<BaseModel<List<TabBean>>> getPositionClass(@Body Map<String, Object> map);

    @POST("users/app/myInfo?role=employee")
    e_2<UserInfoBean> getUserInfo(@Body Map<String, Object> map);

    @POST("users/app/myInfo?role=manager")
    e_2<UserInfoBean> getMemberInfo(@Body Map<String, Object> map);

    @POST("users/register")
    e_2<BaseModel<UserBean>> onRegister(@Body Map<String, Object> map);

    @POST("users/reset-pwd")
    e_2<BaseModel<UserBean>> resetPwdLogin(@Body Map<String, Object> map);

    /**
     * Only the employee direction has a fixed-role route here. changeRoleIdentity and
     * changeLoginMember post to different routes and return BaseModel<UserBean> instead of
     * ChangeRoleBean.
     */
    @POST("/users/changeRole?role=employee")
    e_2<ChangeRoleBean> changeRoleEmployee(@Body Map<String, Object> map);

    @POST("users/change-identity")
    e_2<BaseModel<UserBean>> changeRoleIdentity(@Body Map<String, Object> map);

    @POST("/users/changeLoginMember")
    e_2<BaseModel<UserBean>> changeLoginMember(@Body Map<String, Object> map);

    @POST("/users/myApplications")
    e_2<P1Beans.MyApplicationsBean> getEmployeeApplies(@Body Map<String, Object> map);

    @POST("/users/whoViewedMe")
    e_2<P1Beans.WhoViewedMeBean> getWhoViewedMe(@Body Map<String, Object> map);

    @POST("users/login-pwd")
    e_2<BaseModel<UserBean>> onPwdLogin(@Body Map<String, Object> map);

    @POST("/users/cancelAccount")
    e_2<BaseModel> cancelAccount(@Body Map<String, Object> map);

    @POST("member/realNameAuthReq")
    e_2<BaseModel<Object>> realNameAuthReq(@Body Map<String, Object> map);

    @POST("member/info/get")
    e_2<BaseModel<CompanyBaseinfoBean>> getCompanyBaseinfo(@Body Map<String, Object> map);

    @POST("member/info/init")
    e_2<BaseModel> initCompanyInfo(@Body Map<String, Object> map);

    @POST("member/adminInfo/get")
    e_2<PersonalInfoBean> getPersonalInfo(@Body Map<String, Object> map);

    @POST("/member/adminInfo/edit")
    e_2<BaseModel> initPersonalInfo(@Body Map<String, Object> map);

    @POST("/pub/giveadvice")
    e_2<BaseModel<Object>> onGiveAdvice(@Body Map<String, Object> map);

    @POST("/pub/appConfig")
    e_2<AppConfigBean> appConfig(@Body Map<String, Object> map);

    @POST("member/getJobListByGroup")
    e_2<BaseModel<List<JobBean>>> getJobListByGroup(@Body Map<String, Object> map);

    @POST("/users/getMemberList")
    e_2<BaseModel<List<MemberBean>>> getMemberList(@Body Map<String, Object> map);

    @POST("/notification/unreadCount")
    e_2<P2Beans.UnreadCountBean> getUnreadCount(@Body Map<String, Object> map);

    @POST("/member/editJobStatus")
    e_2<BaseModel> editJobStatus(@Body Map<String, Object> map);

    @POST("/notification/list")
    e_2<P2Beans.NoticeListBean> getNoticeList(@Body Map<String, Object> map);

    @POST("/notification/read")
    e_2<BaseModel<Object>> notificationRead(@Body Map<String, Object> map);

    @POST("/notification/pref/set")
    e_2<BaseModel<Object>> setNotificationPref(@Body Map<String, Object> map);

    @POST("/notification/pref/get")
    e_2<P2Beans.PrefBean> getNotificationPref(@Body Map<String, Object> map);

    @POST("/client/app-update-package")
    e_2<VersionBean> getVersionInfo(@Body Map<String, Object> map);

    @POST("/users/job/getDetail")
    e_2<BaseModel<PositionItemBean>> getJobByUser(@Body Map<String, Object> map);

    @POST("/im/updateGroupAck")
    e_2<Object> updateGroupAck(@Body Map<String, Object> map);

    @POST("/im/setDialogueStatus")
    e_2<BaseModel<Object>> setDialogueStatus(@Body Map<String, Object> map);

    @POST("im/recallGroupMsg")
    e_2<Object> recallGroupMsg(@Body Map<String, Object> map);

    @POST("/im/setSensitiveStatus")
    e_2<BaseModel<Object>> setSensitiveStatus(@Body Map<String, Object> map);

    @POST("/users/job/recommendedList")
    e_2<BaseModel<List<PositionItemBean>>> getRecommendedJob(@Body Map<String, Object> map);

}

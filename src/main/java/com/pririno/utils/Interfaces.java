/*
 * Defines the client's server endpoint URLs as strings built by appending a route path to one base
 * address. The base HTTP is read from the system property hr.server, with a built-in default, and
 * every other field concatenates HTTP with a controller/action path. Because HTTP is not a
 * compile-time constant, the final fields are computed in the class's static initializer in
 * declaration order and are not inlined into calling classes. Routes are grouped by feature, such
 * as personnel, attendance, approvals, finance and staff reports, and many older routes have a
 * parallel route ending in _new.
 */
package com.pririno.utils;

/**
 * HTTP is copied into each final URL while the class initializes, so HTTP must be settled before
 * this class is first used; assigning HTTP later changes only HTTP itself and no derived field.
 * HTTP must also stay declared above every field that reads it, because a forward reference in an
 * initializer does not compile. The base needs a trailing slash, since each route is appended with
 * no separator: a base ending in AppServ without the slash would join AppServ directly onto User.
 */
public class Interfaces {
	// 服务器地址
	 public static String HTTP=System.getProperty("hr.server", "https://m.hrservice.example/AppServ/");
	// ***********************人事管理**********************
	public static final String PROVINCELIST = HTTP + "User/areas?";//获取省市二级联动数据
	public static final String DOWNBYEMAIL = HTTP+ "Download/send_email?";//通过邮箱
	/**
	 * Most personnel routes in this block use the HumanResourcesUserAndroid controller, and each
	 * field reads base, controller, '/', action.
	 */
	public static final String USERENTRY = HTTP+ "HumanResourcesUserAndroid/entrance";// 原登陆注册
	/**
	 * The action name carries a _new suffix, while correct_information_new further down is the
	 * matching route for editing the same onboarding data.
	 */
	public static final String FILLINFORMATION = HTTP+ "HumanResourcesUserAndroid/fill_in_information_new";// 职员填写入职信息
	public static final String SETSAFECODE = HTTP+ "HumanResourcesUserAndroid/set_safe_code";// 设置安全码
	public static final String POSTPHOTO = HTTP+ "HumanResourcesUserAndroid/submit_sign";// 职员提交图像
	/**
	 * new_submit_id and re_submit_id on the next line are separate server actions, so first
	 * submission and resubmission go to different fields.
	 */
	public static final String POSTID = HTTP+ "HumanResourcesUserAndroid/new_submit_id";// 职员提交证件
	public static final String REPOSTID = HTTP+ "HumanResourcesUserAndroid/re_submit_id";// 重新提交证件
	public static final String GETLABORCONTRACT = HTTP+ "HumanResourcesUserAndroid/get_labor_contract";// 获取劳动合同
	public static final String RULESREGULATIONS = HTTP+ "HumanResourcesUserAndroid/get_rules";// 规章制度
	public static final String GETSIGNTABLE = HTTP+ "HumanResourcesUserAndroid/get_rules_sign";// 获取规章制度签署表
	public static final String GETMYLABOR = HTTP+ "HumanResourcesUserAndroid/get_own_labor_contract";// 获取本人劳动合同
	public static final String MYINDEX = HTTP+ "HumanResourcesUserAndroid/my_index";// 员工我的主页面
	/**
	 * UNSIGNEDRULESNEW near the end of the class points to get_unsigned_rules_new, a separate
	 * action that the same comment describes.
	 */
	public static final String UNSIGNEDRULES = HTTP+ "HumanResourcesUserAndroid/get_unsigned_rules";// 获取公司规章制度是否签署
	public static final String OPINIONSINGLEFILE = HTTP+ "HumanResourcesUserAndroid/get_opinion_single_field";// 员工获取单独填写意见
	public static final String OPINIONSINGLE = HTTP+ "HumanResourcesUserAndroid/get_opinion_single";// 人事领导人员获取单独填写意见
	public static final String SUBMITSINGLE = HTTP+ "HumanResourcesUserAndroid/submit_single";// 人事提交填写结果
	public static final String SUBMITSIGN = HTTP+ "HumanResourcesUserAndroid/sign_the_contract";// 签署合同
	public static final String EMPLOYEENOTICE = HTTP+ "HumanResourcesUserAndroid/get_notice_list";// 员工获取公告列表
	public static final String EMPLOYEENOTICESEARCH = HTTP+ "HumanResourcesUserAndroid/search_notice";// 员工搜索公告
	public static final String READNOTICE = HTTP+ "HumanResourcesUserAndroid/read_notice";// 员工查看公告详情
	public static final String EMPLOYEERESIGN = HTTP+ "HumanResourcesUserAndroid/resign";// 员工离职
	public static final String EMPLOYEERESIGNLIST = HTTP+ "HumanResourcesUserAndroid/resign_list";// 员工获取离职模板列表
	public static final String GETRESIGNTEMPLATE = HTTP+ "HumanResourcesUserAndroid/get_resign_template";// 获取离职模板
	/**
	 * This route uses the HumanResources controller, not HumanResourcesUserAndroid;
	 * EMPLOYEEDOWNDOC on the next line has the same action download_doc under the other
	 * controller, so the two fields differ only in the controller name.
	 */
	public static final String DOWNLOADDOC = HTTP+ "HumanResources/download_doc";// 下载离职模板word文档
	public static final String EMPLOYEEDOWNDOC = HTTP+ "HumanResourcesUserAndroid/download_doc";// 员工下载离职模板word文档
	public static final String INDUCTION = HTTP+ "HumanResourcesUserAndroid/get_induction";// 获取入职指引
	public static final String GETINJOINFORMATION = HTTP
			+ "HumanResourcesUserAndroid/get_information";// 获取员工入职信息
	public static final String RESUBMIT = HTTP
			+ "HumanResourcesUserAndroid/re_submit_sign";// 重新提交图像
	public static final String CORRECTINFORMATION = HTTP
			+ "HumanResourcesUserAndroid/correct_information_new";// 修改入职信息
	public static final String CORRECTSIGN = HTTP
			+ "HumanResourcesUserAndroid/correct_sign";// 修改签约非修改图像
	public static final String SUPPLEMENT = HTTP
			+ "HumanResourcesUserAndroid/needs_supplement_certificate";// 获取HR补充证件
	public static final String SUPPLEMENTLIST = HTTP
			+ "HumanResourcesUserAndroid/supplement_certificate_list_new";// 证件列表
	public static final String SUBMITCERTIFICATE = HTTP
			+ "HumanResourcesUserAndroid/submit_certificate";// HR补充证件提交
	public static final String GETCOMPANYNAME = HTTP
			+ "HumanResourcesUserAndroid/get_company_name";// 获取公司名称
	public static final String LOGINEMPLOYEE = HTTP
			+ "HumanResourcesUserAndroid/login";// 员工登陆
	public static final String GETUNJOIN = HTTP
			+ "HumanResourcesUserAndroid/get_unjoined_staffs";// 人事获取未入职人员
	public static final String GETSTAFFINFO = HTTP
			+ "HumanResourcesUserAndroid/get_staff_info";// 获取员工信息
	/**
	 * Third-party login is a separate action, login_other, beside the login route just above.
	 */
	public static final String LOGINOTHER = HTTP+ "HumanResourcesUserAndroid/login_other";// 第三方登陆
	public static final String GETRULEDETAILS = HTTP
			+ "HumanResourcesUserAndroid/get_rule_detail";// 获取规章制度详情
	public static final String CORRECTIONLISTNEW = HTTP
			+ "HumanResourcesUserAndroid/correction_list_new";// 修改未处理数
	public static final String GETTAXINFO = HTTP
			+ "HumanResourcesUserAndroid/get_tax_info";// 获取个人所得税地址信息
	public static final String ADDRESSBOOK = HTTP
			+ "HumanResourcesUserAndroid/address_book";// 人事获通讯录
	// ***************考勤站***********************
	public static final String ATTENDANCEGETSIGNINFO = HTTP
			+ "Attendance/get_sign_info";// 获取打卡信息
	/**
	 * Attendance routes use the Attendance controller, while card refill requests and their audit
	 * use Refill. Routes with _new and yesterday variants of sign-in and sign-out appear later in
	 * the class.
	 */
	public static final String ATTENDANCESIGNIN = HTTP
			+ "Attendance/sign_in";// 签到
	public static final String ATTENDANCESIGNOUT = HTTP
			+ "Attendance/sign_out";// 签退
	/**
	 * Refill has four actions here: apply, list own records, list records awaiting audit, and
	 * audit. refill_new and refill_record_new further down are distinct paths.
	 */
	public static final String APPLYREFILLCARD = HTTP
			+ "Refill/refill";// 申请补卡
	public static final String ATTENDANCEHISTORY = HTTP
			+ "Attendance/attendance_record";// 获取考勤记录历史
	public static final String ATTENDANCEABNORMAL = HTTP
			+ "Attendance/attendance_abnormal";// 获取异常考勤记录
	public static final String REFILLRECORD = HTTP
			+ "Refill/refill_record";// 获取补卡记录
	public static final String NEEDAUDITREFILL = HTTP
			+ "Refill/need_audit_refill";// 获取待审批的补卡申请
	public static final String APPROVAL = HTTP
			+ "Refill/audit_refill";// 审批补卡
	// ***************离职站***********************
	public static final String GETMAINTAB = HTTP
			+ "HumanResourcesUserAndroid/auth";// 获取首页tab权限
	/**
	 * The resignation block mixes the HumanResourcesUserAndroid controller with the shared
	 * Approval controller, and resign_record and resign_apply each have a _new path later.
	 */
	public static final String RESIGNATIONLIST = HTTP
			+ "HumanResourcesUserAndroid/resign_record";// 获取离职列表
	public static final String APPROVALLIST = HTTP
			+ "HumanResourcesUserAndroid/approval_info_new";// 获取离职详情
	public static final String RESIGNATIONAPPLY = HTTP
			+ "HumanResourcesUserAndroid/resign_apply";// 申请离职
	/**
	 * examination_approval, audit_approval and approval_history each have an _new counterpart near
	 * the end of the class; the old and new strings differ only by that suffix.
	 */
	public static final String EXAMINATIONAPPROVALLIST = HTTP + "Approval/examination_approval";// 获取待审批列表
	public static final String AUDITAPPROVAL = HTTP + "Approval/audit_approval";// 审批提交
	public static final String APPROVALLISTHISTORY = HTTP + "Approval/approval_history";// 获取审批历史
	public static final String GETSTAFFAPPROVAL = HTTP
			+ "HumanResourcesUserAndroid/get_staff_approval";// 获取应该审批人

	// ***************加班站***********************
	public static final String GETSIGNOUTTIME = HTTP
			+ "Overtime/attendance_time";// 获取打卡时间
	/**
	 * The attendance_time action in the field above also belongs to Overtime. overtime_apply_new,
	 * overtime_list_new, select_staff and get_compensate are added later under the same
	 * controller.
	 */
	public static final String OVERTIMEAPLLY = HTTP
			+ "Overtime/overtime_apply";// 加班申请
	public static final String OVERTIMELIST = HTTP
			+ "Overtime/overtime_list";// 加班列表

	// ***************请假站***********************
	public static final String APPLYLEAVE = HTTP
			+ "Leave/leave_apply";// 请假申请
	/**
	 * Leave has three actions here, apply, types and list, and each has a _new path later:
	 * leave_apply_new, leave_type_new and leave_list_new.
	 */
	public static final String LEAVETYPE = HTTP
			+ "Leave/leave_type";// 请假类型
	public static final String LEAVELIST = HTTP
			+ "Leave/leave_list";// 请假列表

	// ***************外勤站***********************
	public static final String FIELDPERSONNEALLIST = HTTP
			+ "Outwork/outwork_list";// 外勤列表
	/**
	 * outwork_list_new and outwork_apply_new follow in the split section under the same Outwork
	 * controller.
	 */
	public static final String OUTWORKAPPLY = HTTP
			+ "Outwork/outwork_apply";// 外勤申请

	// ***************出差站***********************
	public static final String BUSINESSTRAVELLIST = HTTP
			+ "Businesstrip/business_trip_list";// 出差列表
	/**
	 * The Businesstrip controller also serves business_trip_list_new and business_trip_apply_new
	 * further down.
	 */
	public static final String BUSINESSTRAVELAPPLY = HTTP
			+ "Businesstrip/business_trip_apply";// 出差申请
	// ***************接收协助提醒***********************
	public static final String ASSISTAPPROVAL = HTTP
			+ "Approval/assist_approval";// 接收协助提醒
	// ***************切换列表***********************
	public static final String SWITCHLIST = HTTP
			+ "HumanResourcesUserAndroid/switch_list";// 切换列表

	// ***************考勤记录站***********************
	public static final String ATTENDANCERECORDLIST = HTTP+ "attendance/attendance_record_list";// 考勤记录
	/**
	 * Statistics come from attendance_statistical, and attendance_statistical_new later is a
	 * separate action.
	 */
	public static final String ATTENDANCESTATISTICAL = HTTP+ "Attendance/attendance_statistical";// 考勤记录统计

	/**
	 * get_list_new further down is the split counterpart of this route.
	 */
	public static final String GETLIST = HTTP + "Attendance/get_list";// 获取Month
																		// Week
																		// 获取考勤数据
																		// POST

	// ***************财务*******************************/
	public static final String GETPAYMENTLIST = HTTP
			+ "Pay/pay_list";// 付款申请列表
	/**
	 * Payment applications use the Pay controller and seal-use requests use SealApply; each
	 * list/apply pair also has _new paths in the split sections.
	 */
	public static final String APPLYPAYMENT = HTTP+ "Pay/pay_apply";// 申请付款
	public static final String APPLYSEAL = HTTP+ "SealApply/seal_apply";// 申请用章
	public static final String GETSEALLIST = HTTP+ "SealApply/seal_apply_list";// 用章列表
	// ***************用品*******************************/
	public static final String GOODSLIST = HTTP+ "GoodsApply/goods_apply_list";// 用品申请列表
	public static final String GOODSAPPLY = HTTP+ "GoodsApply/goods_apply";// 用品申请
	// ***************招聘*******************************/
	public static final String RECRUITLIST = HTTP
			+ "Recruit/recruit_apply_list";// 招聘申请列表
	/**
	 * The recruitment apply and list paths differ only in the _list suffix, and recruit_apply_new
	 * and recruit_apply_list_new come later.
	 */
	public static final String APPLYRECRUIT = HTTP + "Recruit/recruit_apply";// 招聘申请
	// ***************财务批销*******************************/
	public static final String REIMBURSELIST = HTTP
			+ "Reimburse/reimburse_apply_list";// 财务批销列表
	/**
	 * Reimbursement uses the Reimburse controller, and its _new list and apply paths sit in the
	 * split section.
	 */
	public static final String APPLYREIMBURSE = HTTP
			+ "Reimburse/reimburse_apply";// 申请批销
	// ***************采购*******************************/
	public static final String PURCHASELIST = HTTP
			+ "GoodsBuy/buy_apply_list";// 采购列表
    /**
     * buy_apply and buy_apply_list belong to GoodsBuy, and both have _new forms later.
     */
    public static final String APPLYPURCHASE=HTTP+"GoodsBuy/buy_apply";// 申请采购
	// ***************借款*******************************/
	public static final String ADVANCELIST = HTTP+ "Advance/advance_apply_list";// 借款列表
	/**
	 * Advance has only list and apply actions here, and advance_apply_new and
	 * advance_apply_list_new follow later.
	 */
	public static final String APPLYADVANCE = HTTP+ "Advance/advance_apply";// 申请借款
	// ***************佣金*******************************/
	public static final String COMMISSIONLIST = HTTP
			+ "Deduct/deduct_apply_list";// 佣金列表
	/**
	 * Commission routes use the Deduct controller with deduct_* actions, so the field names and
	 * the server paths use different words.
	 */
	public static final String APPLYCOMMISSION = HTTP
			+ "Deduct/deduct_apply";// 申请佣金
	// ***************自调*******************************/
	public static final String TRANSFERLIST = HTTP
			+ "SelfTransferApply/self_transfer_apply_list";// 自调列表
	public static final String APPLYTRANSFER = HTTP
			+ "SelfTransferApply/self_transfer_apply";// 申请自调
	/**
	 * get_self_info comes from SelfTransferApply, the same controller as the list and apply
	 * actions above, not from the personnel controller.
	 */
	public static final String GETSELFINFO = HTTP
			+ "SelfTransferApply/get_self_info";// 获取本人信息
	// ***************工资明细*******************************/
	public static final String PAYROLLLIST = HTTP
			+ "PayRoll/payroll_list";// 工资列表
	/**
	 * Payroll list and detail both use the PayRoll controller, with action names payroll_list and
	 * payroll_detail.
	 */
	public static final String PAYROLLDETAILS = HTTP
			+ "PayRoll/payroll_detail";// 工资列表详情
	/**
	 * This field has the same description as PAYROLLDETAILS but targets PayRoll/check, a different
	 * action from payroll_detail, so the two fields are not interchangeable.
	 */
	public static final String SALARYDETAILS = HTTP + "PayRoll/check";// 工资列表详情
	// ***************修改安全码*************/
	public static final String MODIFYSAFECODE = HTTP
			+ "HumanResourcesUserAndroid/modify_safe_code";// 修改安全码
	// ***************获取离职审批详情*************/
	public static final String APPROVALINFO = HTTP
			+ "Approval/approval_info";// 获取离职审批详情
	// ***************获取员工上报列表*************/
	public static final String REPORTERLIST = HTTP
			+ "StaffReport/report_list";// 获取员工上报列表
	// ***************选人*************/
	public static final String SELECTPEOPLE = HTTP
			+ "StaffReport/choose_staff";// 选人
	// ***************员工上报*************/
	public static final String APPLYREPORTER = HTTP
			+ "StaffReport/report";// 员工上报
	// ***************员工上报详情*************/
	public static final String REPORTERDETAILS = HTTP
			+ "StaffReport/report_detail";// 员工上报详情
	// ***************员工下各级评论*************/
	public static final String ADDCOMMENT = HTTP
			+ "StaffReport/report_comments";// 员工各级评论
	// ***************搜索上报列表*************/
	public static final String SEARCHREPORTER = HTTP
			+ "StaffReport/search_report";// 搜索上报

	// ***************申请详情*************/
	public static final String GETAUTHDETAILS = HTTP
			+ "Approval/apply_detail";// 获取申请详情
	// ***************回复员工申请详情*************/
	public static final String COMMENTAPPLY = HTTP
			+ "Approval/comment_apply";// 回复员工申请详情
	// ***************上传几张图片*************/
	public static final String UPLOADIMG = HTTP
			+ "UploadImg/upload_img";// 上传几张图片
	// ***************获取推送内容有无提醒*************/
	public static final String GETPUSHDATA = HTTP
			+ "HumanResourcesUserAndroid/get_push";// 获取推送内容有无提醒
	// ***************设置推送开关*************/
	public static final String SWITCHPUSH = HTTP
			+ "HumanResourcesUserAndroid/set_push";// 设置推送开关
	// ***************获取推送消息*************/
	public static final String GSTMESSAGE = HTTP
			+ "HumanResourcesUserAndroid/pririno_msg";// 获取推送消息
	// ***************获取昨日打卡信息*************/
	public static final String GETYESTERDAYSIGNINFO = HTTP
			+ "Attendance/get_yesterday_sign_info";// 获取昨日打卡时间
	// ***************过期签退*************/
	public static final String OUTDATESIGNOUT = HTTP
			+ "Attendance/outdate_sign_out";// 过期签退
	// ***************上一节点记录*************/
	public static final String AUDITINDEX = HTTP
			+ "HumanResourcesUserAndroid/audit_index";// 上一节点记录
	// ***************接收上报提醒*************/
	public static final String REPORTERRECIECED = HTTP
			+ "StaffReport/report_recieved";// 接收上报提醒
	// ***************获取公司规章制度是否签署*************/
	public static final String UNSIGNEDRULESNEW = HTTP
			+ "HumanResourcesUserAndroid/get_unsigned_rules_new";// 获取公司规章制度是否签署
	// ***************获取单位员工架构数据*************/
	public static final String ARCHITEXTURE = HTTP
			+ "Architecture/architecture";// 获取单位员工架构数据
	// ***************模糊搜索员工*************/
	public static final String SEARCHSTAFF = HTTP
			+ "Architecture/search_staff";// 模糊搜索员工


	//***************************请假加班拆分****************/
	public static final String APPLYLEAVENEW = HTTP+ "Leave/leave_apply_new";// 假期申请
	/**
	 * The sections from here on add routes ending in _new, most of them beside an older route for
	 * the same feature. Both sets stay defined, so a caller selects the server action by the field
	 * it reads.
	 */
	public static final String OVERTIMEAPLLYNEW = HTTP+ "Overtime/overtime_apply_new";// 加班申请
	public static final String OVERTIMELISTNEW = HTTP+ "Overtime/overtime_list_new";// 加班列表
	/**
	 * select_staff and get_compensate sit under Overtime and have no older counterpart in this
	 * class.
	 */
	public static final String SELECTSTAFF = HTTP+ "Overtime/select_staff";// 选择员工
	public static final String GETCOMPENSATE = HTTP+ "Overtime/get_compensate";// 获取调休时间

	//***************************请假列表及出差拆分****************/
	public static final String LEAVELISTNEW = HTTP+ "Leave/leave_list_new";// 请假列表
	/**
	 * The list and apply actions gain the _new suffix, while the Businesstrip controller name
	 * stays the same.
	 */
	public static final String BUSINESSTRAVELLISTNEW = HTTP+ "Businesstrip/business_trip_list_new";// 出差列表
	public static final String BUSINESSTRAVELAPPLYNEW = HTTP+ "Businesstrip/business_trip_apply_new";// 出差申请

	//***************************外勤拆分****************/
	public static final String FIELDPERSONNEALLISTNEW = HTTP+ "Outwork/outwork_list_new";// 外勤列表
	/**
	 * Same Outwork controller as the older list and apply routes; only the action names change.
	 */
	public static final String OUTWORKAPPLYNEW = HTTP+ "Outwork/outwork_apply_new";// 外勤申请

	//***************************申请详情拆分****************/
	public static final String GETAUTHDETAILSNEW = HTTP+ "Approval/apply_detail_new";// 获取申请详情
	//***************************批销拆分****************/
	public static final String REIMBURSELISTNEW = HTTP+ "Reimburse/reimburse_apply_list_new";// 财务批销列表
	/**
	 * Old and new reimbursement paths differ only by the _new suffix on each action.
	 */
	public static final String APPLYREIMBURSENEW = HTTP+ "Reimburse/reimburse_apply_new";// 申请批销

	//***************************佣金拆分****************/
	public static final String COMMISSIONLISTNEW = HTTP+ "Deduct/deduct_apply_list_new";// 佣金列表
	/**
	 * The Deduct controller again; deduct_apply_new and deduct_apply_list_new replace neither
	 * older field, which both stay defined.
	 */
	public static final String APPLYCOMMISSIONNEW = HTTP+ "Deduct/deduct_apply_new";// 申请佣金

	//***************************付款拆分****************/
	public static final String GETPAYMENTLISTNEW = HTTP+ "Pay/pay_list_new";// 付款申请列表
	/**
	 * pay_apply_new pairs with pay_list_new on the line above, and both use the Pay controller.
	 */
	public static final String APPLYPAYMENTNEW = HTTP+ "Pay/pay_apply_new";// 申请付款

	//***************************用品申请拆分****************/
	public static final String GOODSLISTNEW = HTTP+ "GoodsApply/goods_apply_list_new";// 用品申请列表
    /**
     * GoodsApply split paths; purchases stay under GoodsBuy in the next section.
     */
    public static final String GOODSAPPLYNEW = HTTP+ "GoodsApply/goods_apply_new";// 用品申请

	//***************************采购拆分****************/
	public static final String PURCHASELISTNEW = HTTP+ "GoodsBuy/buy_apply_list_new";// 采购列表
	/**
	 * buy_apply_new goes with buy_apply_list_new just above.
	 */
	public static final String APPLYPURCHASENEW = HTTP+ "GoodsBuy/buy_apply_new";// 申请采购

	//***************************招聘拆分****************/
	public static final String RECRUITLISTNEW = HTTP+ "Recruit/recruit_apply_list_new";// 招聘列表
	/**
	 * recruit_apply_new goes with recruit_apply_list_new on the line above.
	 */
	public static final String APPLYRECRUITNEW = HTTP+ "Recruit/recruit_apply_new";// 申请招聘

	//***************************借款拆分****************/
	public static final String ADVANCELISTNEW = HTTP+ "Advance/advance_apply_list_new";// 借款列表
	/**
	 * advance_apply_new goes with advance_apply_list_new just above.
	 */
	public static final String APPLYADVANCENEW = HTTP+ "Advance/advance_apply_new";// 申请借款

	//***************************用章拆分****************/
	public static final String APPLYSEALNEW = HTTP+ "SealApply/seal_apply_new";// 申请用章
	/**
	 * In this section the apply route comes before the list route, the reverse of the neighbouring
	 * sections; the field names still say which is which.
	 */
	public static final String GETSEALLISTNEW = HTTP+ "SealApply/seal_apply_list_new";// 用章列表

	//***************************自调拆分****************/
	public static final String TRANSFERLISTNEW = HTTP+ "SelfTransferApply/self_transfer_apply_list_new";// 自调列表
	/**
	 * self_transfer_apply_new goes with the _new list route above; get_self_info has no _new form
	 * here.
	 */
	public static final String APPLYTRANSFERNEW = HTTP+ "SelfTransferApply/self_transfer_apply_new";// 申请自调

	//***************************离职拆分****************/
	public static final String RESIGNATIONLISTNEW = HTTP+ "HumanResourcesUserAndroid/resign_record_new";// 离职记录
	/**
	 * Both resignation split routes stay on HumanResourcesUserAndroid, not the Approval
	 * controller.
	 */
	public static final String RESIGNATIONAPPLYNEW = HTTP+ "HumanResourcesUserAndroid/resign_apply_new";// 离职申请

	//***************************补卡拆分****************/
	public static final String REFILLRECORDNEW = HTTP+ "Refill/refill_record_new";// 补卡记录
	/**
	 * refill_new is the apply route, so here only the apply action carries the _new suffix, not a
	 * _record suffix.
	 */
	public static final String APPLYREFILLCARDNEW = HTTP+ "Refill/refill_new";// 申请补卡

	//***************************获取待审批列表****************/
	public static final String EXAMINATIONAPPROVALLISTNEW = HTTP+ "Approval/examination_approval_new";// 获取待审批列表

	//***************************获取审批历史列表****************/
	public static final String APPROVALLISTHISTORYNEW = HTTP+ "Approval/approval_history_new";// 获取审批历史列表

	//***************************审批详情提交****************/
	public static final String AUDITAPPROVALNEW = HTTP+ "Approval/audit_approval_new";// 审批

	//***************************回复申请****************/
	public static final String COMMENTAPPLYNEW = HTTP+ "Approval/comment_apply_new";// 回复申请

	/**
	 * This line and the next five are _new forms of older fields: leave_type, get_sign_info, auth,
	 * attendance_time, sign_in and sign_out.
	 */
	public static final String LEAVETYPENEW = HTTP+ "Leave/leave_type_new";// 请假类型
	public static final String ATTENDANCEGETSIGNINFONEW = HTTP+ "Attendance/get_sign_info_new";// 获取打卡信息
	public static final String GETMAINTABNEW = HTTP+ "HumanResourcesUserAndroid/auth_new";// 获取首页tab权限
	public static final String GETSIGNOUTTIMENEW = HTTP+ "Overtime/attendance_time_new";// 获取打卡时间
	public static final String ATTENDANCESIGNINNEW = HTTP+ "Attendance/sign_in_new";// 签到拆分
	public static final String ATTENDANCESIGNOUTNEW = HTTP+ "Attendance/sign_out_new";// 签退

	//***************************昨日打卡****************/
	public static final String ATTENDANCESIGNINNEWYESTERDAY = HTTP+ "Attendance/sign_in_yestertday";// 昨日签到
	/**
	 * Yesterday's sign-in and sign-out are routes separate from outdate_sign_out and from
	 * get_yesterday_sign_info, which are defined earlier.
	 */
	public static final String ATTENDANCESIGNOUTNEWYESTERDAY = HTTP+ "Attendance/sign_out_yesterday";// 昨日签退

	//***************************考勤统计接口****************/
	public static final String ATTENDANCESTATISTICALNEW = HTTP+ "Attendance/attendance_statistical_new";// 考勤统计接口

    //***************************考勤记录****************/
	public static final String ATTENDANCERECORDLISTNEW = HTTP+ "attendance/attendance_record_list_new";// 考勤记录
	/**
	 * attendance_abnormal_new sits beside the older attendance_abnormal route on the same
	 * Attendance controller.
	 */
	public static final String ATTENDANCEABNORMALNEW = HTTP+ "Attendance/attendance_abnormal_new";// 考勤异常

	//***************************上一节点记录****************/
	public static final String AUDITINDEXNEW = HTTP+ "HumanResourcesUserAndroid/audit_index_new";// 上一节点记录

	//***************************考勤数据****************/
	public static final String GETLISTNEW = HTTP+ "Attendance/get_list_new";// 获取考勤数据

	//***************************上报列表****************/
	public static final String REPORTERLISTNEW = HTTP+ "StaffReport/report_list_new";// 上报列表

	//***************************上报接收人列表****************/
	public static final String REPORTRECEIVEDLIST = HTTP+ "StaffReport/report_received_list";// 上报接收人列表

	//***************************执行上报接收人删除****************/
	public static final String REPORTRECEIVEDLISTDELETE = HTTP+ "StaffReport/delete_received_report";// 执行上报接收人删除

	//***************************搜索上报****************/
	public static final String SEARCHREPORTNEW = HTTP+ "StaffReport/search_report_new";// 搜索上报

	//***************************上报接收人列表历史****************/
	public static final String REPORTRECEIVEDLISTHISTORY = HTTP+ "StaffReport/view_history_report";// 上报接收人列表历史

	//***************************上报接收人阅读****************/
	public static final String READREPORT = HTTP+ "StaffReport/read";// 上报接收人阅读

	//***************************上报接收人已经处理改变状态****************/
	public static final String TOTREATED = HTTP+ "HumanResourcesUserAndroid/to_treated";// 上报接收人已经处理改变状态

	//***************************获取审批列表****************/
	public static final String EXAMINATIONAPPROVALNEW = HTTP+ "Approval/examination_approval_list";// 获取审批列表

	//***************************搜索审批列表****************/
	public static final String SEARCHAPPROVAL = HTTP+"Approval/search_approval";// 搜索审批列表

	//***************************指定审批列表****************/
	public static final String APPOINTAPPROVALLIST = HTTP+"Approval/appoint_approval_list";// 指定审批列表

	//***************************获取系统消息****************/
	public static final String SYSTEMNOTICE = HTTP+"SystemNotice/get_sys_notice";// 获取系统消息



	

}

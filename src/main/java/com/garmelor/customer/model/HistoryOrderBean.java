package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's past orders. The order fields mirror LoanOrderBean.DataBean but are not Parcelable.
 */
public class HistoryOrderBean extends BaseBean{

    public List<DataBean> data;

    /**
     * This is a non-static inner class, so a DataBean cannot be created without a HistoryOrderBean
     * instance. Being Serializable also pulls in the outer object.
     */
    public  class DataBean implements Serializable {
        /**
         * everyRepayPrin : 150.00 //月分期结算本金
         * merchantNo :
         * orderNo : CPLA170831053415355655698 //订单编号 CPLA+17位的时间戳+10的随机数
         * loanNominalRate : 0.59000 //执行年化利率
         * bankCode : 623000
         * acctFlag : B 是否有统一收付款账号 Y N P-预付款
         * bankName : 国通通道
         * carType :R
         * R-二手车 N-新车
         * packageName :
         * carTypeCode :
         * loanNo : LA20170831000001 //贷款编号 LA+年月日8位+9位的id拼接
         * carTypeName :
         * merchantUserNo :
         * repaymentMode : MONTH
         * 月还 MONTH
         * 等额本息 PRIIP
         * 每月还息双周还本 MWWB
         * 随意还款 ANY
         * carModelName :
         * applyTerm :12
         *
         * districtName :
         * merchantName :
         * capitalNo :
         * cityName : //城市名称
         * loanCarNo :
         * productName :
         * provinceCode : 1000 //省份代码
         * applyTime : 2017-08-31 17:34:15 //申请日期
         * merchantUserName :
         * applyPeriods : 6 //客户申请借款期限
         * carModel : //车型款
         * cityCode : 1000 //城市代码
         * id : 14600 //id
         * provinceName : 安徽省 //省份
         * packageNo :
         * operatingMode : // 运营模式 1代表合生
         * memberNo : //客户编码
         * firstPayMoney :
         * firstRepayAmt : 0.00 //订单修改,取消,无变化
         * image : //图片
         * assessNode :
         * AAF-待分单
         * BAA-待派单
         * BAE-待支行审核
         * BAC-待材料
         * BAB-待退回
         * BAD-待调查
         * BAG-待回访
         * BAN-待审批
         * BAJ-待保存报告
         * BAH-待签约
         * BAI-待终审
         * AAH-终止
         * BBB-待抵押
         * NAF-
         * NAE-合作商信审
         * BBC-测试
         * 已签约-SIGNED
         * 放款中-LENDING
         * 放款异常-FAIL
         * 已放款-DELIVERED
         * delivMoneySuccess-放款资料已提交,流程步骤节点到已放款
         * //已签约的状态
         * RECOYER_WAITING -- 待审核
         * RECOYER_PROGRESSING -- 审核中
         * RECOYER_SUCCESS -- 审核通过
         * RECOYER_FAIL -- 审核拒绝
         * 如果 审核成功或审核中 --需要根据 原项目填写资料或原项目填写资料成功状态显示继续签约或不显示
         *
         * accType : P 还款账户类型(新增，返回R， P， B 分别表示正租， 平台， 资产方)
         * everyRepayInter : 738.08 //月分期结算利息
         * cashDeposit : 0.00 //订单修改,取消,无变化
         * districtCode : 100002 //金融申请地址- 国家地址代码
         * applyAmtStr : 108.66万 //借款金额
         * latitude : //金融申请地址-纬度
         * approveTime : 2017-08-31 17:34:15 //批准时间
         * applyAddress :
         * guaRelation :
         * guaRelationMessage :
         * everyRepayAmt :
         * certNo : //证件号码
         * everyRepayRental :
         * memberName : //客户姓名
         * loanStatus : P
         * WAIT-待还款
         * PROCESS-还款中
         * PRINCIPAL-应还本金
         * INTEREST-应还利息
         * OVERDUE-逾期
         * GRACE-宽限期
         * FINISHED-已完结
         * TERMINAL-终止
         * guaPersonNo :
         * guaPersonName :
         * guaPersonMobile :
         * acctNo : //借款银行账号
         * mobileNo : //手机号
         * loanPeriods : 6
         * step :
         * 1-带签约
         * 2-待审批
         * 3-审核通过-原项目填写资料[步骤字段和融e借是一样的]
         * 4-审核失败
         * 5-待放款
         * 6-待签车合
         * 7-终止
         * 8-待抵押
         * 9-待支行审核
         * 10-放款完成
         * 11-审批驳回-(目前没状态)[步骤字段和融e借是一样的]
         * 12-初级审查[步骤字段和融e借是一样的]
         *
         * everyRepayAllAmt : 888.08 //期次还款金额
         * loanStatusName : 还款中 //借款状态
         * merchantAddress :
         * merchantMobile :
         * merchantLongitude :
         * merchantLatitude :
         * longitude : //金融申请地址-经度
         * productNo :
         * capitalName :
         * approveLimitAmt :
         * everyRepayInter :
         * capitalRate :
         * loanObject :
         * carBrandCode :
         * guaPersonCertNo :
         * guaPersonAddr :
         * everyRepayPrin :
         * applyAmt : 1086600 //借款金额
         * guaPersonNo :
         * everyRepayAmt : 962.08 //本期还款金额
         * merchantNo :
         * carBrandName :
         * addGuaPersonFlag : Y//是否有亲友团
         * packageNo :
         * carDetailNo :
         * acctFlag : P //是否有统一收付款账号 Y N P-预付款
         * carForm :
         * memberName :
         */


        public String accType;
        public String acctFlag;
        public String acctNo;
        public String applyAddress;
        /**
         * applyAmt is in the smallest unit: 1086600 is shown as 108.66万 in applyAmtStr.
         */
        public String applyAmt;
        public String applyAmtStr;
        public String applyPeriods;
        public String applyTime;
        public String approveLimitAmt;
        public String approveTime;
        public String assessNode;
        public String bankCode;
        public String bankName;
        public String capitalName;
        public String capitalNo;
        public String capitalRate;
        public String carBrandCode;
        public String carBrandName;
        public String carDetailNo;
        public String carForm;
        public String carModel;
        public String carModelName;
        public String carType;
        public String carTypeCode;
        public String carTypeName;
        public String cashDeposit;
        public String certNo;
        public String cityCode;
        public String cityName;
        public String districtCode;
        public String districtName;
        public String everyRepayAmt;
        public String everyRepayInter;
        public String everyRepayPrin;
        public String everyRepayRental;
        public String firstPayMoney;
        public String firstRepayAmt;
        public String id;
        public String latitude;
        public String loanCarNo;
        public String loanNo;
        public String loanNominalRate;
        public String loanObject;
        public String loanPeriods;
        public String loanStatus;
        public String loanStatusName;
        public String longitude;
        public String memberName;
        public String memberNo;
        public String merchantName;
        public String merchantNo;
        public String merchantUserName;
        public String merchantUserNo;
        public String mobileNo;
        public String operatingMode;
        public String orderNo;
        public String packageName;
        public String packageNo;
        public String productName;
        public String productNo;
        public String provinceCode;
        public String provinceName;
        public String repaymentMode;
        public String step;
        public List<String> image;

    }
}

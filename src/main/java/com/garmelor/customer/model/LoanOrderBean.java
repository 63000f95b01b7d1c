/*
 * Models the loan order detail reply. data holds one DataBean whose fields are all Strings except
 * the image list, covering amounts, terms, status codes, vehicle, guarantor, merchant and location
 * details. DataBean is Parcelable, so an order can go through a Bundle or Intent. The Parcel
 * constructor and writeToParcel move 80 Strings and then the image list in one fixed sequence, and
 * both must keep it. CREATOR rebuilds instances from a Parcel.
 */
package com.garmelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmelor.basecore.http.BaseBean;

import java.util.List;

public class LoanOrderBean extends BaseBean  {

    /**
     * The outer reply is not Parcelable; hand data, not the whole reply, to another screen.
     */
    public DataBean data;

    /**
     * Only this inner class is Parcelable. It declares the Parcel constructor and no other, so
     * Java gives it no implicit no-argument constructor, and code outside the package or
     * subclasses gets instances through CREATOR.
     */
    public static class DataBean implements Parcelable {
        /**
         * accType : P 还款账户类型(新增，返回R， P， B 分别表示正租， 平台， 资产方)
         * acctFlag : B 是否有统一收付款账号 Y N P-预付款 B-三方协议
         * acctNo : 借款银行账号
         * addGuaPersonFlag : Y 是否有亲友团
         * applyAddress : 金融申请地址
         * applyAmt : 6522400 借款金额
         * applyAmtStr : 65224.00 借款金额
         * applyPeriods : 36 客户申请借款期限
         * applyTime : 2018-05-14 10:20:00 申请日期
         * assessNode : BAE 订单状态
         *      AAF-待分单
         *      BAA-待派单
         *      BAE-待支行审核
         *      BAC-待材料
         *      BAB-待退回
         *      BAD-待调查
         *      BAG-待回访
         *      BAN-待审批
         *      BAJ-待保存报告
         *      BAH-待签约
         *      BAI-待终审
         *      AAH-终止
         *      BBB-待抵押
         *      NAF-待合作商分单
         *      NAE-合作商信审
         *      BBC-合作商待调查
         *      SIGNED-已签约
         *      LENDING-放款中
         *      FAIL-放款失败
         *      DELIVERED-已放款
         *      delivMoneySuccess-已放款
         *      PRERECEIVE-待预收款
         *
         * bankCode :  开户银行代码
         * bankName : 开户银行名称
         * capitalName : 资产方666 资产方名称
         * capitalNo : SLS20180514000001 资产方编号
         * carBrandCode : 厂牌代码
         * carBrandName : 厂牌名称
         * carDetailNo : 车辆明细编号
         * carForm : R 车型状态 R-二手车 N-新车
         * carModel : 1231223 车型款
         * carModelName : 车型款名称
         * carType : 平台自营 车辆类型
         * carTypeCode : P 车辆类型代码
         * carTypeName : 车辆类型名称
         * certNo : 证件号码
         * cityCode : 100003 城市代码
         * cityName : 南宁市 城市名称
         * districtCode : 100020 国家地区代码
         * districtName : 邕宁区 国家地区名称
         * guaPersonCertNo : 担保人证件号码
         * guaPersonMobile : 担保人电话号
         * guaPersonName : 担保人姓名
         * guaPersonNo : 担保人编号
         * guaRelation : 担保人与贷款人关系
         * guaRelationMessage : 资产方名称
         * id : 52 id
         * latitude : 金融申请地址-纬度
         * loanCarNo : 123123 车牌号码
         * loanNo : LA2018051400000054 贷款编号 LA+年月日8位+9位的id拼接
         * loanObject : B 借款用途
         *       B-购车
         *       C-CNG购车
         * loanPeriods : - 分期期数
         * loanStatus : P 借款状态
         * loanStatusName : 待签约 借款状态名称
         * longitude : 金融申请地址-经度
         * memberName : 测试接口- 客户姓名
         * memberNo : 客户编号
         * merchantName : 123 合作商名称
         * merchantNo : 合作商编号
         * merchantUserName : 合作商用户名称
         * merchantUserNo : 合作商用户编号
         * mobileNo : 借款手机号码
         * operatingMode : 运营模式类型
         * orderNo : LC20180514102434040030H 订单编号
         * packageName : 套餐名称
         * packageNo : 套餐编号
         * productName : 123 产品名称
         * productNo : PRO20180514000001 产品编号
         * provinceCode : 1000 省份代码
         * provinceName : 广西壮族自治区 省份名称
         * repaymentMode : MONTH 还款方式
         *      月还 MONTH
         *      等额本息 PRIIP
         *      每月还息双周还本 MWWB
         *      随意还款 ANY
         * step : 0 流程节点
         *      1-带签约
         *      2-待审批
         *      3-审核通过-原项目填写资料[步骤字段和融e借是一样的]
         *      4-审核失败
         *      5-待放款
         *      6-待签车合
         *      7-终止
         *      8-待抵押
         *      9-待支行审核
         *      10-放款完成
         *      11-审批驳回-(目前没状态)[步骤字段和融e借是一样的]
         *      12-初级审查[步骤字段和融e借是一样的]
         *      13-已预收款
         * capitalRate : 30% 执行年化利率
         * everyRepayInter : 1000 月分期结算利息，要除以分期数（applyPeriods）
         * everyRepayRental : 期次租息(租赁租金)，要除以分期数（applyPeriods）
         * everyRepayPrin : 500 月分期结算本金，要除以分期数（applyPeriods）
         * everyRepayAmt : 23 应还罚息（总-罚息）
         * everyRepayAllAmt : 12 期次还款金额 ：应还罚息
         * cashDeposit : 3000 保证金
         * firstRepayAmt : - 首期应还款金额，新车业务返回，二手车业务已被 firstPayMoney 代替
         * firstPayMoney : 50 首期费用，变更为字符串
         * 二手车类型 ****
         * approveLimitAmt : 20000000 批准额度
         * approveTime : - 批准时间
         * 预约类型 ****
         * orderStatus：PRERECEIVE 预约状态
         */

        public String accType;
        public String acctFlag;
        public String acctNo;
        public String addGuaPersonFlag;
        public String applyAddress;
        /**
         * Amounts and counts arrive as Strings. Some are formatted (applyAmtStr 65224.00 in the
         * sample) and some are "-" (loanPeriods, firstRepayAmt), so parse them defensively and
         * treat "-" or empty as no value.
         */
        public String applyAmt;
        public String applyAmtStr;
        /**
         * Divisor for the per-period figures below. It must be parsed first, and a "-", empty or
         * zero value must be caught before dividing, or the division fails or yields no number.
         */
        public String applyPeriods;
        public String applyTime;
        /**
         * Compared as text. The documented set mixes three-letter codes with words such as SIGNED
         * and the mixed-case delivMoneySuccess, so match exactly, case included.
         */
        public String assessNode;
        public String bankCode;
        public String bankName;
        public String capitalName;
        public String capitalNo;
        public String carBrandCode;
        public String carBrandName;
        public String carDetailNo;
        /**
         * carForm holds the R or N code. In the sample, carType holds display text while
         * carTypeCode holds the code (P), so branch on carTypeCode, not carType.
         */
        public String carForm;
        public String carModel;
        public String carModelName;
        public String carType;
        public String carTypeCode;
        public String carTypeName;
        public String certNo;
        public String cityCode;
        public String cityName;
        public String districtCode;
        public String districtName;
        public String guaPersonCertNo;
        public String guaPersonMobile;
        public String guaPersonName;
        public String guaPersonNo;
        public String guaRelation;
        public String guaRelationMessage;
        public String id;
        public String latitude;
        public String loanCarNo;
        public String loanNo;
        public String loanObject;
        public String loanPeriods;
        /**
         * loanStatus is the code (P in the sample) and loanStatusName its display text; branch on
         * the code and only show the name.
         */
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
        /**
         * A String though its documented values run from 0 to 13. Compare it as exact text or
         * after parsing, never by text order, where "10" sorts before "2".
         */
        public String step;
        public String capitalRate;
        /**
         * Worked example with the sample: everyRepayInter 1000 over applyPeriods 36 gives 1000 /
         * 36 ≈ 27.78 per period.
         */
        public String everyRepayInter;
        public String everyRepayRental;
        /**
         * Same rule as the interest: the sample everyRepayPrin 500 over 36 periods gives 500 / 36
         * ≈ 13.89 per period.
         */
        public String everyRepayPrin;
        public String everyRepayAmt;
        public String everyRepayAllAmt;
        public String cashDeposit;
        public String firstRepayAmt;
        public String firstPayMoney;
        public String approveLimitAmt;
        public String approveTime;
        /**
         * financingAmt, financingAmtStr and loanNominalRate are parceled like the rest;
         * financingAmt also appears in ContractSigningBean's payload.
         */
        public String financingAmt;
        public String financingAmtStr;
        public String loanNominalRate;
        // 合作商信息 ****
        public String merchantAddress;
        /**
         * Merchant coordinates arrive as Strings and may be empty, as the samples show; parse them
         * and check for empty before using them as numbers.
         */
        public String merchantMobile;
        public String merchantLongitude;
        public String merchantLatitude;
        /**
         * The only field that is not a String; it travels last in the parcel, after all 80
         * Strings.
         */
        public List<String> image;
        public String applyTerm;
        public String orderStatus;

        /**
         * The read order must match writeToParcel field for field.
         */
        protected DataBean(Parcel in) {
            // Parcel values carry no names, only positions, so swapping two reads here puts each
            // String into the other field with no error.
            accType = in.readString();
            acctFlag = in.readString();
            acctNo = in.readString();
            addGuaPersonFlag = in.readString();
            applyAddress = in.readString();
            applyAmt = in.readString();
            applyAmtStr = in.readString();
            applyPeriods = in.readString();
            applyTime = in.readString();
            assessNode = in.readString();
            bankCode = in.readString();
            bankName = in.readString();
            capitalName = in.readString();
            capitalNo = in.readString();
            carBrandCode = in.readString();
            carBrandName = in.readString();
            carDetailNo = in.readString();
            carForm = in.readString();
            carModel = in.readString();
            carModelName = in.readString();
            carType = in.readString();
            carTypeCode = in.readString();
            carTypeName = in.readString();
            certNo = in.readString();
            cityCode = in.readString();
            cityName = in.readString();
            districtCode = in.readString();
            districtName = in.readString();
            guaPersonCertNo = in.readString();
            guaPersonMobile = in.readString();
            guaPersonName = in.readString();
            guaPersonNo = in.readString();
            guaRelation = in.readString();
            guaRelationMessage = in.readString();
            id = in.readString();
            latitude = in.readString();
            loanCarNo = in.readString();
            loanNo = in.readString();
            loanObject = in.readString();
            loanPeriods = in.readString();
            loanStatus = in.readString();
            loanStatusName = in.readString();
            longitude = in.readString();
            memberName = in.readString();
            memberNo = in.readString();
            merchantName = in.readString();
            merchantNo = in.readString();
            merchantUserName = in.readString();
            merchantUserNo = in.readString();
            mobileNo = in.readString();
            operatingMode = in.readString();
            orderNo = in.readString();
            packageName = in.readString();
            packageNo = in.readString();
            productName = in.readString();
            productNo = in.readString();
            provinceCode = in.readString();
            provinceName = in.readString();
            repaymentMode = in.readString();
            step = in.readString();
            // From here the sequence leaves declaration order: everyRepayAllAmt, the merchant
            // fields and applyTerm come before capitalRate. When adding a field, follow this list
            // and place its write at the same position.
            everyRepayAllAmt = in.readString();
            merchantAddress = in.readString();
            merchantMobile = in.readString();
            merchantLongitude = in.readString();
            merchantLatitude = in.readString();
            applyTerm = in.readString();
            capitalRate = in.readString();
            everyRepayInter = in.readString();
            everyRepayRental = in.readString();
            everyRepayPrin = in.readString();
            everyRepayAmt = in.readString();
            cashDeposit = in.readString();
            firstRepayAmt = in.readString();
            firstPayMoney = in.readString();
            approveLimitAmt = in.readString();
            approveTime = in.readString();
            financingAmt = in.readString();
            financingAmtStr = in.readString();
            loanNominalRate = in.readString();
            orderStatus = in.readString();
            image = in.createStringArrayList();
        }

        /**
         * flags is not consulted, since every value is a String or a String list. The body must
         * list the same 80 Strings and then the list, in the constructor's order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accType);
            dest.writeString(acctFlag);
            dest.writeString(acctNo);
            dest.writeString(addGuaPersonFlag);
            dest.writeString(applyAddress);
            dest.writeString(applyAmt);
            dest.writeString(applyAmtStr);
            dest.writeString(applyPeriods);
            dest.writeString(applyTime);
            dest.writeString(assessNode);
            dest.writeString(bankCode);
            dest.writeString(bankName);
            dest.writeString(capitalName);
            dest.writeString(capitalNo);
            dest.writeString(carBrandCode);
            dest.writeString(carBrandName);
            dest.writeString(carDetailNo);
            dest.writeString(carForm);
            dest.writeString(carModel);
            dest.writeString(carModelName);
            dest.writeString(carType);
            dest.writeString(carTypeCode);
            dest.writeString(carTypeName);
            dest.writeString(certNo);
            dest.writeString(cityCode);
            dest.writeString(cityName);
            dest.writeString(districtCode);
            dest.writeString(districtName);
            dest.writeString(guaPersonCertNo);
            dest.writeString(guaPersonMobile);
            dest.writeString(guaPersonName);
            dest.writeString(guaPersonNo);
            dest.writeString(guaRelation);
            dest.writeString(guaRelationMessage);
            dest.writeString(id);
            dest.writeString(latitude);
            dest.writeString(loanCarNo);
            dest.writeString(loanNo);
            dest.writeString(loanObject);
            dest.writeString(loanPeriods);
            dest.writeString(loanStatus);
            dest.writeString(loanStatusName);
            dest.writeString(longitude);
            dest.writeString(memberName);
            dest.writeString(memberNo);
            dest.writeString(merchantName);
            dest.writeString(merchantNo);
            dest.writeString(merchantUserName);
            dest.writeString(merchantUserNo);
            dest.writeString(mobileNo);
            dest.writeString(operatingMode);
            dest.writeString(orderNo);
            dest.writeString(packageName);
            dest.writeString(packageNo);
            dest.writeString(productName);
            dest.writeString(productNo);
            dest.writeString(provinceCode);
            dest.writeString(provinceName);
            dest.writeString(repaymentMode);
            dest.writeString(step);
            // Written straight after step to match the constructor's read; moving this line alone
            // shifts every later field by one.
            dest.writeString(everyRepayAllAmt);
            dest.writeString(merchantAddress);
            dest.writeString(merchantMobile);
            dest.writeString(merchantLongitude);
            dest.writeString(merchantLatitude);
            dest.writeString(applyTerm);
            dest.writeString(capitalRate);
            dest.writeString(everyRepayInter);
            dest.writeString(everyRepayRental);
            dest.writeString(everyRepayPrin);
            dest.writeString(everyRepayAmt);
            dest.writeString(cashDeposit);
            dest.writeString(firstRepayAmt);
            dest.writeString(firstPayMoney);
            dest.writeString(approveLimitAmt);
            dest.writeString(approveTime);
            dest.writeString(financingAmt);
            dest.writeString(financingAmtStr);
            dest.writeString(loanNominalRate);
            dest.writeString(orderStatus);
            // Written after all Strings, matching createStringArrayList at the end of the
            // constructor, which gives back an ArrayList.
            dest.writeStringList(image);
        }

        @Override
        public int describeContents() {
            // 0 because the contents hold no file descriptors, the only case the
            // CONTENTS_FILE_DESCRIPTOR bit marks.
            return 0;
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild instances when
         * unparcelling, so it must keep this exact name and modifiers.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Each call reads exactly one DataBean's values, starting at the parcel's current
                // position.
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, for the framework to fill.
                return new DataBean[size];
            }
        };
    }
}

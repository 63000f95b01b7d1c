/*
 * Groups a loanNo with two lists, phone-book entries and call records, each entry a plain object
 * of Strings. It does not extend BaseBean, and none of its classes is Serializable.
 */
package com.garmelor.customer.model;

import java.util.List;

public class ContactsBean {

    /**
     * loanNo : LA2017120500000001
     * phoneBook : [{"contactsName":"test","ontactsPhone":""}]
     * callRecords : [{"callFlag":"IN","startTime":"2017-12-17 12:12:12","timeLength":"100","contactsName":"test","contactsPhone":"","callTimes":"1"}]
     */
    public String loanNo;
    public List<PhoneBookBean> phoneBook;
    public List<CallRecordsBean> callRecords;

    public static class PhoneBookBean {
        /**
         * contactsName : test
         * ontactsPhone :
         */

        public String contactsName;
        /**
         * Spelled ontactsPhone, the same as the key in the sample, while CallRecordsBean uses
         * contactsPhone; keep both spellings as they are when mapping or reading.
         */
        public String ontactsPhone;
    }

    public static class CallRecordsBean {
        /**
         * callFlag : IN
         * startTime : 2017-12-17 12:12:12
         * timeLength : 100
         * contactsName : test
         * contactsPhone :
         * callTimes : 1
         */

        public String callFlag;
        public String startTime;
        public String timeLength;
        public String contactsName;
        public String contactsPhone;
        public String callTimes;
    }
}

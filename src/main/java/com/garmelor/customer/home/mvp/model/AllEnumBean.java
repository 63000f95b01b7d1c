/*
 * Models a response carrying one set of option lists, where each option is a value and displayName
 * string pair. The data object groups the lists by field: marital, education, work, doorType,
 * house, color, instancy, relative and period. Both instancy and relative use the RelativeBean
 * type.
 */
package com.garmelor.customer.home.mvp.model;

import com.garmelor.basecore.http.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AllEnumBean extends BaseBean{

    public DataBean data;

    /**
     * This class and every nested option class implement Serializable, so the whole option tree
     * can go through Java serialization in one piece.
     */
    public static class DataBean implements Serializable {


        public List<MaritalBean> marital;
        public List<EducationBean> education;
        public List<WorkBean> work;
        public List<DoorTypeBean> doorType;
        public List<HouseBean> house;
        public List<ColorBean> color;
        /**
         * Typed as RelativeBean rather than InstancyBean; both classes have the same two fields.
         */
        public List<RelativeBean> instancy;
        public List<RelativeBean> relative;
        public List<PeriodsBean> period;


        public static class MaritalBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class EducationBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class WorkBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class DoorTypeBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class HouseBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class ColorBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class InstancyBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class RelativeBean implements Serializable {

            public String value;
            public String displayName;
        }

        public static class PeriodsBean implements Serializable{

            public String value;
            public String displayName;

            /**
             * Returns displayName, so any code that turns a PeriodsBean into text by toString
             * shows the label, not the object identity; a null displayName yields null.
             */
            @Override
            public String toString() {
                return displayName;
            }
        }
    }
}

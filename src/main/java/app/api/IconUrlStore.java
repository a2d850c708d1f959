/*
 * Holds icon lists and one VarUrlBean per numeric type in static fields, so any caller in the
 * process can fill them once and read them later. Data comes in either one value at a time through
 * the static setters or in bulk through Companion. Its dispatchUrlBeans routes each bean by its
 * type field, and its FromBean methods copy two icon lists at a time out of an IconsInfoBean.
 * Getters return whatever was last stored, or null before the matching setter has run. Nothing
 * resets the fields, so a later write replaces the earlier value for every reader.
 */
package app.api;

import com.pelnora.ningbo110.entity.bean.IconsInfoBean;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;

import java.util.Iterator;
import java.util.List;

public final class IconUrlStore {
    /**
     * One slot per bean type that dispatchUrlBeans stores; types 4 and 5 have no slot, and each
     * slot keeps only the most recent bean of its type.
     */
    private static VarUrlBean urlBeanType0;
    private static VarUrlBean urlBeanType1;
    private static VarUrlBean urlBeanType2;
    private static VarUrlBean urlBeanType3;
    private static VarUrlBean urlBeanType8;
    private static VarUrlBean urlBeanType6;
    private static VarUrlBean urlBeanType7;
    private static VarUrlBean urlBeanType9;
    private static VarUrlBean urlBeanType10;
    private static VarUrlBean urlBeanType11;
    private static VarUrlBean urlBeanType12;
    private static VarUrlBean urlBeanType13;
    /**
     * The home pair is set together from home_icon and more_icon, and the district pair from
     * district_icon and district_more. The list reference itself is kept, so later changes to that
     * list show through the getters.
     */
    private static List<? extends IconsInfoBean.Icon> homeIcons;
    private static List<? extends IconsInfoBean.IconEx> homeMoreIcons;
    private static List<? extends IconsInfoBean.Icon> districtIcons;
    private static List<? extends IconsInfoBean.IconEx> districtMoreIcons;
    /**
     * Single instance through which the forwarding methods are reached; its constructor is
     * private, so code outside the class cannot create another.
     */
    public static final Companion Companion = new Companion();

    /**
     * Takes a raw List, so the compiler does not check element types here;
     * Companion.setDistrictIcons has the typed signature, and the other three list setters follow
     * the same pattern.
     */
    public static final void setDistrictIcons(List districtIcons) {

        IconUrlStore.districtIcons = districtIcons;
    }

    public static final void setDistrictMoreIcons(List districtMoreIcons) {

        IconUrlStore.districtMoreIcons = districtMoreIcons;
    }

    public static final void setHomeMoreIcons(List homeMoreIcons) {

        IconUrlStore.homeMoreIcons = homeMoreIcons;
    }

    public static final void setHomeIcons(List homeIcons) {

        IconUrlStore.homeIcons = homeIcons;
    }

    public static final void setUrlBeanType0(VarUrlBean bean) {

        urlBeanType0 = bean;
    }

    public static final void setUrlBeanType1(VarUrlBean bean) {

        urlBeanType1 = bean;
    }

    public static final void setUrlBeanType2(VarUrlBean bean) {

        urlBeanType2 = bean;
    }

    public static final void setUrlBeanType3(VarUrlBean bean) {

        urlBeanType3 = bean;
    }

    /**
     * Accepts a type 4 bean and keeps nothing, so dispatchUrlBeans ends up dropping type 4 just as
     * it drops type 5; there is no getter for type 4.
     */
    public static final void ignoreUrlBeanType4(VarUrlBean bean) {
    }

    public static final void setUrlBeanType6(VarUrlBean bean) {

        urlBeanType6 = bean;
    }

    public static final void setUrlBeanType7(VarUrlBean bean) {

        urlBeanType7 = bean;
    }

    public static final void setUrlBeanType8(VarUrlBean bean) {

        urlBeanType8 = bean;
    }

    public static final void setUrlBeanType9(VarUrlBean bean) {

        urlBeanType9 = bean;
    }

    public static final void setUrlBeanType10(VarUrlBean bean) {

        urlBeanType10 = bean;
    }

    public static final void setUrlBeanType11(VarUrlBean bean) {

        urlBeanType11 = bean;
    }

    public static final void setUrlBeanType12(VarUrlBean bean) {

        urlBeanType12 = bean;
    }

    public static final void setUrlBeanType13(VarUrlBean bean) {

        urlBeanType13 = bean;
    }

    /**
     * Returns the stored list as a raw List, or null if setHomeIcons has not run; the other three
     * list getters behave the same way.
     */
    public static final List getHomeIcons() {

        return homeIcons;
    }

    public static final List getHomeMoreIcons() {

        return homeMoreIcons;
    }

    public static final List getDistrictIcons() {

        return districtIcons;
    }

    public static final List getDistrictMoreIcons() {

        return districtMoreIcons;
    }

    /**
     * Returns null until a bean of type 0 has been stored; every getUrlBeanType method behaves the
     * same for its own slot.
     */
    public static final VarUrlBean getUrlBeanType0() {

        return urlBeanType0;
    }

    public static final VarUrlBean getUrlBeanType1() {

        return urlBeanType1;
    }

    public static final VarUrlBean getUrlBeanType2() {

        return urlBeanType2;
    }

    public static final VarUrlBean getUrlBeanType3() {

        return urlBeanType3;
    }

    public static final VarUrlBean getUrlBeanType6() {

        return urlBeanType6;
    }

    public static final VarUrlBean getUrlBeanType7() {

        return urlBeanType7;
    }

    public static final VarUrlBean getUrlBeanType8() {

        return urlBeanType8;
    }

    public static final VarUrlBean getUrlBeanType9() {

        return urlBeanType9;
    }

    public static final VarUrlBean getUrlBeanType10() {

        return urlBeanType10;
    }

    public static final VarUrlBean getUrlBeanType11() {

        return urlBeanType11;
    }

    public static final VarUrlBean getUrlBeanType12() {

        return urlBeanType12;
    }

    public static final VarUrlBean getUrlBeanType13() {

        return urlBeanType13;
    }

    /**
     * Forwards every call to the static members of IconUrlStore, so state written through
     * Companion and state written through the static methods is one and the same.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void setUrlBeanType0(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType0(bean);
        }

        public final VarUrlBean getUrlBeanType0() {

            return IconUrlStore.getUrlBeanType0();
        }

        public final void setUrlBeanType1(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType1(bean);
        }

        public final VarUrlBean getUrlBeanType1() {

            return IconUrlStore.getUrlBeanType1();
        }

        public final void setUrlBeanType2(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType2(bean);
        }

        public final VarUrlBean getUrlBeanType2() {

            return IconUrlStore.getUrlBeanType2();
        }

        public final void setUrlBeanType3(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType3(bean);
        }

        public final VarUrlBean getUrlBeanType3() {

            return IconUrlStore.getUrlBeanType3();
        }

        public final void setUrlBeanType8(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType8(bean);
        }

        public final VarUrlBean getUrlBeanType6() {

            return IconUrlStore.getUrlBeanType6();
        }

        public final void setUrlBeanType6(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType6(bean);
        }

        public final VarUrlBean getUrlBeanType8() {

            return IconUrlStore.getUrlBeanType8();
        }

        public final void setUrlBeanType7(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType7(bean);
        }

        public final VarUrlBean getUrlBeanType7() {

            return IconUrlStore.getUrlBeanType7();
        }

        public final void setUrlBeanType9(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType9(bean);
        }

        public final VarUrlBean getUrlBeanType9() {

            return IconUrlStore.getUrlBeanType9();
        }

        public final void setUrlBeanType10(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType10(bean);
        }

        public final VarUrlBean getUrlBeanType10() {

            return IconUrlStore.getUrlBeanType10();
        }

        public final void setUrlBeanType11(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType11(bean);
        }

        public final VarUrlBean getUrlBeanType11() {

            return IconUrlStore.getUrlBeanType11();
        }

        public final void setUrlBeanType12(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType12(bean);
        }

        public final VarUrlBean getUrlBeanType12() {

            return IconUrlStore.getUrlBeanType12();
        }

        public final void setUrlBeanType13(VarUrlBean bean) {

            IconUrlStore.setUrlBeanType13(bean);
        }

        public final VarUrlBean getUrlBeanType13() {

            return IconUrlStore.getUrlBeanType13();
        }

        /**
         * Walks the list once and stores each bean in the slot named by its type field. For
         * example, beans with types 1, 1 and 5 leave slot 1 holding the second bean and drop the
         * third. A null list or a null element throws NullPointerException, and slots whose type
         * does not appear keep their old value.
         */
        public final void dispatchUrlBeans(List<? extends VarUrlBean> list) {

            Iterator<? extends VarUrlBean> iterator = list.iterator();

            while (iterator.hasNext()) {
                VarUrlBean vBean = iterator.next();
                // Types 4 and 5, and any value outside 0 to 13, store nothing; case 13 is the last
                // case, so it needs no break.
                switch (vBean.type) {
                    case 0:
                        this.setUrlBeanType0(vBean);
                        break;
                    case 1:
                        this.setUrlBeanType1(vBean);
                        break;
                    case 2:
                        this.setUrlBeanType2(vBean);
                        break;
                    case 3:
                        this.setUrlBeanType3(vBean);
                        break;
                    case 4:
                        this.ignoreUrlBeanType4(vBean);
                        break;
                    case 5:
                    default:
                        break;
                    case 6:
                        this.setUrlBeanType6(vBean);
                        break;
                    case 7:
                        this.setUrlBeanType7(vBean);
                        break;
                    case 8:
                        this.setUrlBeanType8(vBean);
                        break;
                    case 9:
                        this.setUrlBeanType9(vBean);
                        break;
                    case 10:
                        this.setUrlBeanType10(vBean);
                        break;
                    case 11:
                        this.setUrlBeanType11(vBean);
                        break;
                    case 12:
                        this.setUrlBeanType12(vBean);
                        break;
                    case 13:
                        this.setUrlBeanType13(vBean);
                }
            }

        }

        public final void ignoreUrlBeanType4(VarUrlBean bean) {

            IconUrlStore.ignoreUrlBeanType4(bean);
        }

        /**
         * Turns the raw List from the static getter into a typed list without checking the
         * elements.
         */
        public final List<IconsInfoBean.Icon> getHomeIcons() {

            return IconUrlStore.getHomeIcons();
        }

        public final void setHomeIcons(List<? extends IconsInfoBean.Icon> list) {
            IconUrlStore.setHomeIcons(list);
        }

        public final List<IconsInfoBean.IconEx> getHomeMoreIcons() {

            return IconUrlStore.getHomeMoreIcons();
        }

        public final void setHomeMoreIcons(List<? extends IconsInfoBean.IconEx> list) {
            IconUrlStore.setHomeMoreIcons(list);
        }

        public final List<IconsInfoBean.Icon> getDistrictIcons() {

            return IconUrlStore.getDistrictIcons();
        }

        public final void setDistrictIcons(List<? extends IconsInfoBean.Icon> list) {
            IconUrlStore.setDistrictIcons(list);
        }

        public final List<IconsInfoBean.IconEx> getDistrictMoreIcons() {

            return IconUrlStore.getDistrictMoreIcons();
        }

        public final void setDistrictMoreIcons(List<? extends IconsInfoBean.IconEx> list) {
            IconUrlStore.setDistrictMoreIcons(list);
        }

        /**
         * Replaces both home lists from the bean even when a field is null, so a bean without
         * more_icon clears the stored more list. A null bean throws NullPointerException before
         * either list changes.
         */
        public final void setHomeIconsFromBean(IconsInfoBean bean) {

            this.setHomeIcons(bean.home_icon);
            this.setHomeMoreIcons(bean.more_icon);
        }

        /**
         * Same as setHomeIconsFromBean, but for the district pair: district_icon first, then
         * district_more, each overwriting its slot even with null.
         */
        public final void setDistrictIconsFromBean(IconsInfoBean bean) {

            this.setDistrictIcons(bean.district_icon);
            this.setDistrictMoreIcons(bean.district_more);
        }
    }
}

/*
 * Adapts the app's callback-based search manager into RxJava Observables for other modules through
 * the router's search service, turning each ViewItem into an SNSearchItem. Each Observable starts
 * its search when subscribed, emits exactly one list on success (empty when there are no results)
 * and then completes. The SNSearchItem type codes differ from the ViewItem codes: a user becomes
 * 1, a mobile contact 2 and a rolodex card 3. In searchPhone, a friend becomes 4 and a ViewItem of
 * type 21 becomes 5. getDeptInfo builds the department text shown for users and rolodex cards.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.utils.pinyin.PinyinUnit;
import com.belrebex.core.common.AvatarLoader;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfo;
import com.belrebex.router.BaseRouterService;
import com.belrebex.router.ContactRouter;
import com.belrebex.router.RouterService;
import com.belrebex.router.model.SNSearchItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PublicSearchManager extends BaseRouterService implements ContactRouter.SearchService {

    /**
     * Keeps only ViewItems of type 1, 8 or 9. Every other type is dropped from the emitted list.
     */
    public Observable<List<SNSearchItem>> searchSNSearchItem(String keyword) {
        return Observable.create(subscriber -> ServiceLocator.getInstance().getSearchManager().searchSmallNumberContacts(keyword, new DataCallback2<List<ViewItem>>(null) {
            @Override
            protected void onDataSuccess(List<ViewItem> data) {
                if (data != null && data.size() > 0) {
                    List<SNSearchItem> searchItems = new ArrayList<>();
                    // These holders are declared outside the loop, and each case sets all of them
                    // before the item is built, so no value from an earlier item carries over.
                    String avatar = "";
                    String phone = "";
                    String deptInfo = "";
                    int type = 0;
                    List<PinyinUnit> pinyinUnits = null;

                    for (ViewItem viewItem : data) {
                        // 1: user, 8: mobile contact, 9: rolodex card
                        if (viewItem.type == 1 || viewItem.type == 8 || viewItem.type == 9) {
                            switch (viewItem.type) {
                                case 1:
                                    UserVo userVo = viewItem.userVo;
                                    // The variable named avatar receives the user's name here, and
                                    // it is passed as the first SNSearchItem argument.
                                    avatar = userVo.name;
                                    // The phone text is whatever AvatarLoader.getMatchText returns
                                    // for this user and keyword, not a fixed phone field.
                                    phone = AvatarLoader.getMatchText(userVo, keyword);
                                    deptInfo = getDeptInfo(userVo.departName, userVo.title);
                                    pinyinUnits = userVo.getNamePinyinUnits();
                                    type = 1;
                                    break;
                                case 8:
                                    Contacts contacts = viewItem.mobileItemVO;
                                    avatar = contacts.getName();
                                    phone = contacts.getPhoneNumber();
                                    pinyinUnits = contacts.getNamePinyinUnits();
                                    deptInfo = "";
                                    type = 2;
                                    break;
                                case 9:
                                    RolodexInfo rolodexInfo = viewItem.searchRolodexInfo;
                                    avatar = rolodexInfo.getName();
                                    phone = rolodexInfo.getMobile();
                                    deptInfo = getDeptInfo(rolodexInfo.getDepartName(), rolodexInfo.getTitle());
                                    // Rolodex cards have no pinyin units, so null is passed.
                                    pinyinUnits = null;
                                    type = 3;
                                    break;
                            }
                            // This five-argument form carries no uid. searchPhone uses the
                            // six-argument form for users and friends.
                            SNSearchItem snSearchItem = new SNSearchItem(avatar, phone, type, deptInfo, pinyinUnits);
                            searchItems.add(snSearchItem);
                        }
                    }
                    // The whole result list is emitted once, and onComplete follows below.
                    subscriber.onNext(searchItems);
                } else {
                    // An empty list is emitted, so a subscriber still gets one value before
                    // completion.
                    subscriber.onNext(new ArrayList<>());
                }
                subscriber.onComplete();
            }
        }));
    }

    @Override
    public Observable<List<SNSearchItem>> searchPhone(String keyword) {
        // Handles ViewItem types 1, 21, 9, 8 and 18. Any other type falls through the switch and
        // is left out of the emitted list.
        return Observable.create(subscriber -> ServiceLocator.getInstance().getSearchManager().searchPhone(keyword, new DataCallback2<List<ViewItem>>(null) {
            @Override
            protected void onDataSuccess(List<ViewItem> data) {
                if (data != null && data.size() > 0) {
                    List<SNSearchItem> searchItems = new ArrayList<>();
                    String deptInfo = "";
                    String name;
                    String phone;
                    int type;
                    List<PinyinUnit> pinyinUnits = null;

                    for (ViewItem viewItem : data) {
                        switch (viewItem.type) {
                            case 1:
                            case 21:
                                UserVo userVo = viewItem.userVo;
                                name = userVo.name;
                                phone = AvatarLoader.getMatchText(userVo, keyword);
                                deptInfo = getDeptInfo(userVo.departName, userVo.title);
                                pinyinUnits = userVo.getNamePinyinUnits();
                                // ViewItem type 21 maps to 5 and type 1 maps to 1, while both take
                                // their data from the UserVo.
                                type = viewItem.type == 21 ? 5 : 1;
                                // The numeric uid is passed as a string so that the item can
                                // identify the user.
                                SNSearchItem searchItem = new SNSearchItem(String.valueOf(userVo.uid), name, phone, type, deptInfo, pinyinUnits);
                                searchItems.add(searchItem);
                                break;
                            case 9:
                                RolodexInfo rolodexInfo = viewItem.searchRolodexInfo;
                                name = rolodexInfo.getName();
                                phone = rolodexInfo.getMobile();
                                deptInfo = getDeptInfo(rolodexInfo.getDepartName(), rolodexInfo.getTitle());
                                pinyinUnits = null;
                                // The rolodex card type code is 3 here as well, matching
                                // searchSNSearchItem.
                                SNSearchItem snSearchItem = new SNSearchItem(name, phone, 3, deptInfo, pinyinUnits);
                                searchItems.add(snSearchItem);
                                break;
                            case 8:
                                Contacts contacts = viewItem.mobileItemVO;
                                name = contacts.getName();
                                phone = contacts.getPhoneNumber();
                                pinyinUnits = contacts.getNamePinyinUnits();
                                deptInfo = "";
                                SNSearchItem contactsItem = new SNSearchItem(name, phone, 2, deptInfo, pinyinUnits);
                                searchItems.add(contactsItem);
                                break;
                            case 18:
                                FriendVo friendVo = viewItem.friend;
                                name = friendVo.getName();
                                phone = friendVo.getMobile();
                                pinyinUnits = friendVo.getNamePinyinUnits();
                                deptInfo = "";
                                // The friend's uid is passed through, and the type code is 4.
                                SNSearchItem contactsLocallyItem = new SNSearchItem(friendVo.getUid(), name, phone, 4, deptInfo, pinyinUnits);
                                searchItems.add(contactsLocallyItem);
                                break;
                        }
                    }
                    subscriber.onNext(searchItems);
                } else {
                    subscriber.onNext(new ArrayList<>());
                }
                subscriber.onComplete();
            }
        }));
    }

    /**
     * Joins department and title with a hyphen and skips whichever one is empty. For example,
     * ("Sales", "Manager") gives "Sales-Manager", ("", "Manager") gives "Manager", and two empty
     * inputs give "".
     */
    private String getDeptInfo(String department, String title) {
        StringBuilder deptString = new StringBuilder();
        if (!TextUtils.isEmpty(department)) {
            deptString.append(department);
        }

        if (!TextUtils.isEmpty(title)) {
            if (deptString.length() == 0) {
                deptString.append(title);
            } else {
                deptString.append("-");
                deptString.append(title);
            }
        }
        return deptString.toString();
    }

    @Override
    public Class<? extends RouterService> getClazz() {
        // The router registers this implementation under the SearchService interface.
        return ContactRouter.SearchService.class;
    }

}

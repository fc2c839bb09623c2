package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzafp;
import com.google.android.gms.internal.firebase_auth_api.zzagq;
import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.android.material.datepicker.p_2;
import com.google.android.material.timepicker.g_2;

import java.util.ArrayList;

import app.messaging.BundleHolder;
import fallback.FallbackParcel;
import screen.ScreenConfig;
import wrapper.ParcelWrapper;

import auth.AccountInfo;
import auth.AuthParams;
import auth.Credentials;
import auth.EmailInfo;
import auth.ExtraInfo;
import auth.ExtraValue;
import auth.KeyInfo;
import auth.PhoneInfo;
import auth.ProfileInfo;
import auth.Tag;
import auth.TimestampInfo;
import auth.TokenHolder;
import auth.EmptyInfo;

import user.ActionInfo;
import user.ContainerInfo;
import user.LinkGroup;
import user.MultiFactorInfo;
import user.NamedItem;
import user.ProviderInfo;
import user.TimeRange;
import user.UserProfile;

/**
 * Parcelable creator shared by many types; the type index chosen at construction
 * selects which class is read from the parcel.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;
    public TypedParcelCreator(int type) {
        this.type = type;
    }
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                return new SessionInfo(parcel);
            case 1:
                return new ScreenConfig(parcel);
            case 2: {
                p_2 first = (p_2)parcel.readParcelable(p_2.class.getClassLoader());
                p_2 second = (p_2)parcel.readParcelable(p_2.class.getClassLoader());
                p_2 third = (p_2)parcel.readParcelable(p_2.class.getClassLoader());
                com.google.android.material.datepicker.b_2 fourth =
                        (com.google.android.material.datepicker.b_2)parcel.readParcelable(
                                com.google.android.material.datepicker.b_2.class.getClassLoader());
                int number = parcel.readInt();
                return new com.google.android.material.datepicker.c_2(first, second, fourth, third, number);
            }
            case 3:
                return new com.google.android.material.datepicker.d_2(parcel.readLong());
            case 4: {
                int first = parcel.readInt();
                return p_2.a(first, parcel.readInt());
            }
            case 5:
                return new ParcelWrapper(parcel);
            case 6:
                return new g_2(parcel);
            case 7: {
                String first = null;
                String second = null;
                String fifth = null;
                String eighth = null;
                String fourth = null;
                String third = null;
                String sixth = null;
                boolean flag = false;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0003':
                            third = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0004':
                            fourth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0005':
                            fifth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0006':
                            sixth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0007':
                            flag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        case '\b':
                            eighth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new ProviderInfo(first, second, fifth, fourth, third, sixth,
                        flag, eighth);
            }
            case 8: {
                zzafm apiData = null;
                ProviderInfo providerInfo;
                providerInfo = null;
                String third, fourth;
                third = null;
                fourth = null;
                ArrayList providerInfos, stringList;
                providerInfos = null;
                stringList = null;
                TimeRange timeRange;
                String seventh;
                timeRange = null;
                seventh = null;
                AuthParams authParams;
                MultiFactorInfo multiFactorInfo;
                authParams = null;
                multiFactorInfo = null;
                ArrayList apiList;
                apiList = null;
                Boolean optionalFlag = null;
                boolean flag = false;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            apiData = (zzafm)com.bumptech.glide.d_2.l(parcel, header,
                                    zzafm.CREATOR);
                            break;
                        case '\u0002':
                            providerInfo = (ProviderInfo)com.bumptech.glide.d_2.l(parcel,
                                    header, ProviderInfo.CREATOR);
                            break;
                        case '\u0003':
                            third = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0004':
                            fourth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0005':
                            providerInfos = com.bumptech.glide.d_2.q(parcel, header, ProviderInfo.CREATOR);
                            break;
                        case '\u0006':
                            stringList = com.bumptech.glide.d_2.o(header, parcel);
                            break;
                        case '\u0007':
                            seventh = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\b':
                            optionalFlag = com.bumptech.glide.d_2.J(header, parcel);
                            break;
                        case '\t':
                            timeRange = (TimeRange)com.bumptech.glide.d_2.l(parcel, header,
                                    TimeRange.CREATOR);
                            break;
                        case '\n':
                            flag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        case '\u000b':
                            authParams = (AuthParams)com.bumptech.glide.d_2.l(parcel,
                                    header, AuthParams.CREATOR);
                            break;
                        case '\f':
                            multiFactorInfo = (MultiFactorInfo)com.bumptech.glide.d_2.l(parcel,
                                    header, MultiFactorInfo.CREATOR);
                            break;
                        case '\r':
                            apiList = com.bumptech.glide.d_2.q(parcel, header, zzafp.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new UserProfile(apiData, providerInfo, third, fourth, providerInfos, stringList,
                        seventh, optionalFlag, timeRange, flag, authParams, multiFactorInfo, apiList);
            }
            case 9: {
                long first, second;
                first = 0L;
                second = 0L;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.O(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.O(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new TimeRange(first, second);
            }
            case 10: {
                ArrayList timestampInfos = null;
                ActionInfo actionInfo = null;
                String third = null;
                AuthParams authParams = null;
                UserProfile userProfile;
                userProfile = null;
                ArrayList emailInfos;
                emailInfos = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            timestampInfos = com.bumptech.glide.d_2.q(parcel, header, TimestampInfo.CREATOR);
                            break;
                        case '\u0002':
                            actionInfo = (ActionInfo)com.bumptech.glide.d_2.l(parcel, header,
                                    ActionInfo.CREATOR);
                            break;
                        case '\u0003':
                            third = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0004':
                            authParams = (AuthParams)com.bumptech.glide.d_2.l(parcel, header,
                                    AuthParams.CREATOR);
                            break;
                        case '\u0005':
                            userProfile = (UserProfile)com.bumptech.glide.d_2.l(parcel, header, UserProfile.CREATOR);
                            break;
                        case '\u0006':
                            emailInfos = com.bumptech.glide.d_2.q(parcel, header, EmailInfo.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new LinkGroup(timestampInfos, actionInfo, third, authParams, userProfile, emailInfos);
            }
            case 11: {
                String first = null;
                String second = null;
                ArrayList timestampInfos;
                timestampInfos = null;
                ArrayList emailInfos;
                emailInfos = null;
                UserProfile userProfile;
                userProfile = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0003':
                            timestampInfos = com.bumptech.glide.d_2.q(parcel, header, TimestampInfo.CREATOR);
                            break;
                        case '\u0004':
                            emailInfos = com.bumptech.glide.d_2.q(parcel, header, EmailInfo.CREATOR);
                            break;
                        case '\u0005':
                            userProfile = (UserProfile)com.bumptech.glide.d_2.l(parcel, header, UserProfile.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new ActionInfo(first, second, timestampInfos, emailInfos, userProfile);
            }
            case 12: {
                ArrayList timestampInfos = null;
                ArrayList emailInfos;
                emailInfos = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            timestampInfos = com.bumptech.glide.d_2.q(parcel, header, TimestampInfo.CREATOR);
                            break;
                        case '\u0002':
                            emailInfos = com.bumptech.glide.d_2.q(parcel, header, EmailInfo.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new MultiFactorInfo(timestampInfos, emailInfos);
            }
            case 13: {
                String first = null;
                String second = null;
                boolean flag = false;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0003':
                            flag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new NamedItem(first, second, flag);
            }
            case 14: {
                NamedItem namedItem;
                namedItem = null;
                UserProfile userProfile = null;
                AuthParams authParams = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            userProfile = (UserProfile)com.bumptech.glide.d_2.l(parcel, header, UserProfile.CREATOR);
                            break;
                        case '\u0002':
                            namedItem = (NamedItem)com.bumptech.glide.d_2.l(parcel, header, NamedItem.CREATOR);
                            break;
                        case '\u0003':
                            authParams = (AuthParams)com.bumptech.glide.d_2.l(parcel, header,
                                    AuthParams.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new ContainerInfo(userProfile, namedItem, authParams);
            }
            case 15: {
                String first = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header == '\001') {
                        first = com.bumptech.glide.d_2.m(header, parcel);
                    } else {
                        com.bumptech.glide.d_2.R(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new Tag(first);
            }
            case 16: {
                String first, second;
                first = null;
                second = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new Credentials(first, second);
            }
            case 17: {
                String second, fourth, sixth, first;
                boolean flag = false;
                first = null;
                second = null;
                fourth = null;
                sixth = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0004':
                            fourth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0005':
                            flag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        case '\u0006':
                            sixth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new PhoneInfo(first, second, fourth, sixth, flag);
            }
            case 18: {
                long third;
                String first, second, fourth;
                first = null;
                second = null;
                fourth = null;
                third = 0L;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0003':
                            third = com.bumptech.glide.d_2.O(header, parcel);
                            break;
                        case '\u0004':
                            fourth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new TimestampInfo(third, first, second, fourth);
            }
            case 19: {
                String first = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header == '\001') {
                        first = com.bumptech.glide.d_2.m(header, parcel);
                    } else {
                        com.bumptech.glide.d_2.R(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new TokenHolder(first);
            }
            case 20: {
                String first, second;
                long third;
                zzagq apiData;
                first = null;
                second = null;
                third = 0L;
                apiData = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0003':
                            third = com.bumptech.glide.d_2.O(header, parcel);
                            break;
                        case '\u0004':
                            apiData = (zzagq)com.bumptech.glide.d_2.l(parcel, header, zzagq.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new EmailInfo(first, second, third, apiData);
            }
            case 21: {
                String first, second;
                first = null;
                second = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new ExtraValue(first, second);
            }
            case 22: {
                String second, third;
                boolean fifthFlag;
                second = null;
                boolean fourthFlag = false;
                fifthFlag = false;
                third = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0003':
                            third = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0004':
                            fourthFlag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        case '\u0005':
                            fifthFlag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new ExtraInfo(second, third, fourthFlag, fifthFlag);
            }
            case 23: {
                String first, second, third, fourth, sixth, eighth, tenth;
                boolean fifthFlag, seventhFlag;
                int ninth;
                fifthFlag = false;
                seventhFlag = false;
                first = null;
                second = null;
                third = null;
                fourth = null;
                sixth = null;
                eighth = null;
                tenth = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                ninth = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\003':
                            third = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\004':
                            fourth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\005':
                            fifthFlag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        case '\006':
                            sixth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\007':
                            seventhFlag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        case '\b':
                            eighth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\t':
                            ninth = com.bumptech.glide.d_2.M(header, parcel);
                            break;
                        case '\n':
                            tenth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new AccountInfo(first, second, third, fourth, fifthFlag,
                        sixth, seventhFlag, eighth, ninth, tenth);
            }
            case 24: {
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    com.bumptech.glide.d_2.R(header, parcel);
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new EmptyInfo();
            }
            case 25: {
                String first, second, third, fifth, sixth, seventh;
                zzags apiData;
                first = null;
                second = null;
                third = null;
                apiData = null;
                fifth = null;
                sixth = null;
                seventh = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0003':
                            third = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0004':
                            apiData = (zzags)com.bumptech.glide.d_2.l(parcel, header, zzags.CREATOR);
                            break;
                        case '\u0005':
                            fifth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\u0006':
                            sixth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\007':
                            seventh = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new AuthParams(first, second, third, apiData, fifth, sixth, seventh);
            }
            case 26: {
                String first, second, third, fourth;
                boolean flag = false;
                first = null;
                second = null;
                third = null;
                fourth = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\001':
                            first = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\002':
                            second = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\003':
                            third = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\004':
                            fourth = com.bumptech.glide.d_2.m(header, parcel);
                            break;
                        case '\005':
                            flag = com.bumptech.glide.d_2.I(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.R(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new ProfileInfo(first, second, third, fourth, flag);
            }
            case 27: {
                String first = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header == '\001') {
                        first = com.bumptech.glide.d_2.m(header, parcel);
                    } else {
                        com.bumptech.glide.d_2.R(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new KeyInfo(first);
            }
            case 28: {
                Bundle bundle = null;
                int end = com.bumptech.glide.d_2.X(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header == '\002') {
                        bundle = com.bumptech.glide.d_2.i(header, parcel);
                    } else {
                        com.bumptech.glide.d_2.R(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.r(end, parcel);
                return new BundleHolder(bundle);
            }
            default:
                return new FallbackParcel(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new SessionInfo[size];
            case 1:
                return new ScreenConfig[size];
            case 2:
                return new com.google.android.material.datepicker.c_2[size];
            case 3:
                return new com.google.android.material.datepicker.d_2[size];
            case 4:
                return new p_2[size];
            case 5:
                return new ParcelWrapper[size];
            case 6:
                return new g_2[size];
            case 7:
                return new ProviderInfo[size];
            case 8:
                return new UserProfile[size];
            case 9:
                return new TimeRange[size];
            case 10:
                return new LinkGroup[size];
            case 11:
                return new ActionInfo[size];
            case 12:
                return new MultiFactorInfo[size];
            case 13:
                return new NamedItem[size];
            case 14:
                return new ContainerInfo[size];
            case 15:
                return new Tag[size];
            case 16:
                return new Credentials[size];
            case 17:
                return new PhoneInfo[size];
            case 18:
                return new TimestampInfo[size];
            case 19:
                return new TokenHolder[size];
            case 20:
                return new EmailInfo[size];
            case 21:
                return new ExtraValue[size];
            case 22:
                return new ExtraInfo[size];
            case 23:
                return new AccountInfo[size];
            case 24:
                return new EmptyInfo[size];
            case 25:
                return new AuthParams[size];
            case 26:
                return new ProfileInfo[size];
            case 27:
                return new KeyInfo[size];
            case 28:
                return new BundleHolder[size];
            default:
                return new FallbackParcel[size];
        }
    }
}

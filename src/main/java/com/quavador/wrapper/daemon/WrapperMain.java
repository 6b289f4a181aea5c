/*
 * Wires up the service's feature modules at startup and registers router providers. init first
 * constructs every presenter, model, proxy view and accessor with the same context. It then passes
 * them to one block per feature, whose init connects them, and a few instances are shared between
 * blocks. loadModule separately hands the provider and action maps to the navi and third-party
 * provider initialisers.
 */
package com.quavador.wrapper.daemon;

import com.quavador.bindermedia.MediaBlock;
import com.quavador.media.AiMediaPresenter;
import com.quavador.music.accessor.MediaThirdPartyAccessor;
import com.quavador.radio.RadioPresenter;
import com.quavador.radio.binder.RadioBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aimovie.ubsbinder.MovieBlock;
import com.quavador.unit.aioils.ubsbinder.OilsBlock;
import com.quavador.unit.aistock.ubsbinder.StockBlock;
import com.quavador.unit.alarm.binder.AlarmBlock;
import com.quavador.unit.alarm.model.AIAlarmModel;
import com.quavador.unit.alarm.presenter.AIAlarmPresenter;
import com.quavador.unit.alarm.view.AIAlarmProxyView;
import com.quavador.unit.flight.binder.FlightBlock;
import com.quavador.unit.flight.model.AIFlightModel;
import com.quavador.unit.flight.presenter.FlightPresenter;
import com.quavador.unit.flight.view.AIFlightProxyView;
import com.quavador.unit.food.binder.FoodBlock;
import com.quavador.unit.food.model.AIFoodModel;
import com.quavador.unit.food.presenter.AIFoodPresenter;
import com.quavador.unit.food.view.AIFoodProxyView;
import com.quavador.unit.home.binder.HomeBlock;
import com.quavador.unit.home.presenter.HomePresenter;
import com.quavador.unit.home.view.AiHomeProxyView;
import com.quavador.unit.hotel.binder.HotelBlock;
import com.quavador.unit.hotel.model.AIHotelModel;
import com.quavador.unit.hotel.presenter.AIHotelPresenter;
import com.quavador.unit.hotel.view.AIHotelProxyView;
import com.quavador.unit.mmi.dispatch.MmiEventDispatcherUnit;
import com.quavador.unit.navi.binder.NaviBlock;
import com.quavador.unit.navi.model.AINaviModel;
import com.quavador.unit.navi.presenter.AINaviPresenter;
import com.quavador.unit.navi.presenter.router.ProviderInit;
import com.quavador.unit.navi.view.AINaviProxyView;
import com.quavador.unit.phone.accessor.PhoneThirdPartyAccessor;
import com.quavador.unit.phone.binder.PhoneBlock;
import com.quavador.unit.phone.model.PhoneModelImpl;
import com.quavador.unit.phone.presenter.PhonePresenterImpl;
import com.quavador.unit.phone.view.PhoneViewRemoteImpl;
import com.quavador.unit.setting.accessor.SettingThirdPartyAccessor;
import com.quavador.unit.setting.binder.SettingBlock;
import com.quavador.unit.setting.presenter.SettingPresenterImpl;
import com.quavador.unit.speech.accessor.SpeechThirdPartyAccessor;
import com.quavador.unit.speech.binder.SpeechBlock;
import com.quavador.unit.speech.model.SpeechModelImpl;
import com.quavador.unit.speech.presenter.SpeechPresenterImpl;
import com.quavador.unit.system.accessor.SystemThirdPartyAccessor;
import com.quavador.unit.system.binder.SystemBlock;
import com.quavador.unit.system.presenter.SystemPresenter;
import com.quavador.unit.thirdparty.binder.ThirdPartyBlock;
import com.quavador.unit.thirdparty.presenter.ThirdPartyPresenterImpl;
import com.quavador.unit.train.binder.TrainBlock;
import com.quavador.unit.train.model.AITrainModel;
import com.quavador.unit.train.presenter.TrainPresenter;
import com.quavador.unit.train.view.AITrainProxyView;
import com.quavador.unit.weather.binder.WeatherBlock;
import com.quavador.unit.weather.model.AIWeatherModel;
import com.quavador.unit.weather.presenter.WeatherPresenter;
import com.quavador.unit.weather.view.AIWeatherProxyView;
import com.quavador.unit.wiki.binder.WikiBlock;
import com.quavador.unit.wiki.model.AIWikiModel;
import com.quavador.unit.wiki.presenter.WikiPresenter;
import com.quavador.unit.wiki.view.AIWikiProxyView;
import com.quavador.vehicle.VehiclePresenter;
import com.quavador.vehicle.binder.VehicleBlock;

import java.util.HashMap;

/**
 * 服务程序主入口
 */
public class WrapperMain {
    /** 
     * 组件模块初始化入口
     * 创建 Presenter&Model&Accessor&ProxyView 并交给各个 Block 初始化
     */
    public static void init(LyraContext context) {

        // Every component is created before any block's init runs. The order of these
        // constructions is therefore not tied to the order of the blocks below, and each block
        // receives instances that already exist.
        SpeechPresenterImpl speechPresenter = new SpeechPresenterImpl(context);

        SpeechModelImpl speechModel = new SpeechModelImpl(context);

        // The reference is not kept. This dispatcher is only constructed here and is never passed
        // to a block.
        new MmiEventDispatcherUnit(context);
        AINaviPresenter mAiNaviPresenter = new AINaviPresenter(context);

        TrainPresenter mAiTrainPresenter = new TrainPresenter(context);

        // Accessors are created once and some are handed to several blocks, as the system and
        // speech accessors below show.
        SettingThirdPartyAccessor settingAccessor = new SettingThirdPartyAccessor(context);

        WeatherPresenter mAiWeatherPresenter = new WeatherPresenter(context);

        AIAlarmModel mAiAlarmModel = new AIAlarmModel(context);

        AIWeatherProxyView mAiWeatherProxyView = new AIWeatherProxyView(context);

        AIFlightModel mAiFlightModel = new AIFlightModel(context);

        HomePresenter homepresenter = new HomePresenter(context);

        AIFoodProxyView mAiFoodProxyView = new AIFoodProxyView(context);

        AINaviProxyView mAiNaviProxyView = new AINaviProxyView(context);

        SystemPresenter systempresenter = new SystemPresenter(context);

        PhoneModelImpl phoneModel = new PhoneModelImpl(context);

        AIWikiProxyView mAiWikiProxyView = new AIWikiProxyView(context);

        AIHotelModel mAiHotelModel = new AIHotelModel(context);

        PhoneViewRemoteImpl phoneViewRemote = new PhoneViewRemoteImpl(context);

        SettingPresenterImpl settingPresenter = new SettingPresenterImpl(context);

        AIHotelProxyView mAiHotelProxyView = new AIHotelProxyView(context);

        AIAlarmPresenter mAiAlarmPresenter = new AIAlarmPresenter(context);

        // This one system accessor goes to SystemBlock, VehicleBlock and RadioBlock, so all three
        // work with the same instance. Replacing it affects all of them.
        SystemThirdPartyAccessor systemaccessor = new SystemThirdPartyAccessor(context);

        PhonePresenterImpl phonePresenter = new PhonePresenterImpl(context);

        AITrainModel mAiTrainModel = new AITrainModel(context);

        AIWeatherModel mAiWeatherModel = new AIWeatherModel(context);

        ThirdPartyPresenterImpl thirdPartyPresenter = new ThirdPartyPresenterImpl(context);

        AiHomeProxyView homeproxyview = new AiHomeProxyView(context);

        WikiPresenter mAiWikiPresenter = new WikiPresenter(context);

        AiMediaPresenter aimedia = new AiMediaPresenter(context);

        AIFlightProxyView mAiFlightProxyView = new AIFlightProxyView(context);

        VehiclePresenter aivehicle = new VehiclePresenter(context);

        // The same speech accessor instance goes to both HomeBlock and SpeechBlock.
        SpeechThirdPartyAccessor speechAccessor = new SpeechThirdPartyAccessor(context);

        AIFoodModel mAiFoodModel = new AIFoodModel(context);

        AINaviModel mAiNaviModel = new AINaviModel(context);

        AIWikiModel mAiWikiModel = new AIWikiModel(context);

        AIFoodPresenter mAiFoodPresenter = new AIFoodPresenter(context);

        MediaThirdPartyAccessor musicaccessor = new MediaThirdPartyAccessor(context);

        AIAlarmProxyView mAiAlarmProxyView = new AIAlarmProxyView(context);

        RadioPresenter radiopresenter = new RadioPresenter(context);

        AITrainProxyView mAiTrainProxyView = new AITrainProxyView(context);

        PhoneThirdPartyAccessor phoneAccessor = new PhoneThirdPartyAccessor(context);

        FlightPresenter mAiFlightPresenter = new FlightPresenter(context);

        AIHotelPresenter mAiHotelPresenter = new AIHotelPresenter(context);

        // Each block's init takes its arguments in its own order, and the same kinds of objects
        // are not passed in a fixed sequence. Before swapping or adding a component, check the
        // parameter order of that specific block.
        new HomeBlock().init(context, homepresenter,homeproxyview,speechAccessor);
        new SystemBlock().init(context,systempresenter,systemaccessor);
        // Setting takes the accessor before the presenter, the reverse of SystemBlock's
        // presenter-then-accessor order.
        new SettingBlock().init(context,settingAccessor,settingPresenter);
        // Vehicle and Radio both take the shared system accessor first and their own presenter
        // second.
        new VehicleBlock().init(context,systemaccessor,aivehicle);
        new RadioBlock().init(context, systemaccessor, radiopresenter);
        // Speech takes accessor, presenter, model. PhoneBlock below takes presenter, remote view,
        // accessor, model.
        new SpeechBlock().init(context,speechAccessor,speechPresenter,speechModel);
        new PhoneBlock().init(context, phonePresenter, phoneViewRemote, phoneAccessor, phoneModel);
        new MediaBlock().init(context, aimedia, musicaccessor);
        // Food, Hotel and Navi take model, proxy view, presenter. Alarm, Flight, Train, Weather
        // and Wiki take presenter, model, proxy view.
        new FoodBlock().init(context,mAiFoodModel,mAiFoodProxyView,mAiFoodPresenter);
        new HotelBlock().init(context,mAiHotelModel, mAiHotelProxyView, mAiHotelPresenter);
        new AlarmBlock().init(context,mAiAlarmPresenter,mAiAlarmModel,mAiAlarmProxyView);
        new FlightBlock().init(context,mAiFlightPresenter,mAiFlightModel,mAiFlightProxyView);
        new NaviBlock().init(context,mAiNaviModel,mAiNaviProxyView,mAiNaviPresenter);
        new TrainBlock().init(context,mAiTrainPresenter,mAiTrainModel,mAiTrainProxyView);
        new WeatherBlock().init(context,mAiWeatherPresenter,mAiWeatherModel,mAiWeatherProxyView);
        new WikiBlock().init(context,mAiWikiPresenter,mAiWikiModel,mAiWikiProxyView);
        // The third-party block receives only its presenter, with no model, view or accessor.
        new ThirdPartyBlock().init(context,thirdPartyPresenter);
        // These last three blocks get only the context. Any components they need are not created
        // in this method.
        new OilsBlock().init(context);
        new StockBlock().init(context);
        new MovieBlock().init(context);
    }

    /**
     *  Registers the navi and third-party router providers
     *  @param providerMap provider module
     *  @param actionMap third party action
     */
    public static void loadModule(HashMap providerMap, HashMap actionMap){
        // Both initialisers are given the same two map objects rather than separate ones, so the
        // caller passes one provider map and one action map for both.
        ProviderInit.init(providerMap, actionMap);
        // This is written with its full package name because the navi ProviderInit is already
        // imported under the same simple name. The two classes are distinct.
        com.quavador.unit.thirdparty.presenter.router.ProviderInit.init(providerMap, actionMap);
    }
}

/*
 * Returns the same module specs as MainReactPackage, in the same order, except that the Networking
 * spec is rebuilt. Its module then comes from NetworkingModuleCreateUtil.create with the current
 * context. Every other spec is passed through as it is.
 */
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * React Native's main package, with the Networking module made by NetworkingModuleCreateUtil so
 * that JS requests go through the app's OkHttpClient.
 */
public class NewMainReactPackage extends MainReactPackage {

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext context) {
        List<ModuleSpec> specs = new ArrayList<>();
        for (ModuleSpec spec : super.getNativeModules(context)) {
            if (NetworkingModule.NAME.equals(spec.getName())) {
                // The Provider defers creation until React Native asks for the module, and each
                // get call builds a new one.
                spec = ModuleSpec.nativeModuleSpec(NetworkingModule.class, new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return NetworkingModuleCreateUtil.create(context);
                    }
                });
            }
            specs.add(spec);
        }
        return specs;
    }
}

package app.ui.util;

import androidx.databinding.ViewDataBinding;

import com.common.viewmodel.BaseViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.adapter.BaseHolder;

/**
 * Makes the view model of a binding host (BindingActivity, BindingFragment, BindingViewHolder)
 * from the host's view-model type argument, and hands it to the host's binding.
 */
public final class ViewModelUtil {

    private ViewModelUtil() {
    }

    /**
     * A new instance of the first BaseViewModel type argument of the host's class chain, built by a
     * one-argument constructor that takes the host (a view holder's view model takes its context);
     * null if there is none.
     */
    @SuppressWarnings("unchecked")
    public static <VM> VM findViewModel(Object host) {
        Class<?> vmClass = null;
        for (Class<?> clazz = host.getClass(); clazz != null && vmClass == null; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        vmClass = (Class<?>) arg;
                        break;
                    }
                }
            }
        }
        if (vmClass == null) {
            return null;
        }
        Object owner = host instanceof BaseHolder ? ((BaseHolder) host).context : host;
        for (Constructor<?> constructor : vmClass.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(owner)) {
                return (VM) ReflectUtil.newInstance(vmClass, params, new Object[]{owner});
            }
        }
        return null;
    }

    /** Passes the view model to the binding's setter whose parameter type it has. */
    public static void bindViewModel(ViewDataBinding binding, Object viewModel) {
        for (Method method : binding.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().startsWith("set") && params.length == 1 && params[0] != Object.class
                    && params[0].isInstance(viewModel)) {
                try {
                    method.invoke(binding, viewModel);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}

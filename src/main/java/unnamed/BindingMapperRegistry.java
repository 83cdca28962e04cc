/*
 * Resolves a data binding by asking each registered mapper in turn and returning the first
 * non-null result. If none answers, it tries to load more mappers from the class names queued in
 * mapperClassNames and repeats the lookup. addMapper registers each mapper class once and then
 * recursively adds that mapper's dependencies, so the list is filled depth-first, starting from
 * the DefaultBindingMapper added by the constructor.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BindingMapperRegistry extends BindingMapper {
   public Set<Class<? extends BindingMapper>> registeredTypes = new HashSet<>();
   /**
    * A copy-on-write list lets getDataBinder keep iterating over its snapshot while addMapper
    * appends mappers loaded during that lookup.
    */
   public List<BindingMapper> mappers = new CopyOnWriteArrayList<>();
   /**
    * Copy-on-write also lets loadPendingMappers remove a name while looping over the same list
    * without a ConcurrentModificationException.
    */
   public List<String> mapperClassNames = new CopyOnWriteArrayList<>();

   /**
    * Constructs a new instance, with the default binding mappers.
    */
   public BindingMapperRegistry() {
      addMapper(new DefaultBindingMapper());
   }

   @Override
   public ViewDataBinding getDataBinder(BindingComponent bindingComponent, View view, int layoutId) {
      for (BindingMapper mapper : mappers) {
         ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
         if (result != null) {
            return result;
         }
      }
      // The retry ends because a true return means at least one name was removed, so the pending
      // list shrinks with each round.
      if (loadPendingMappers()) {
         return getDataBinder(bindingComponent, view, layoutId);
      }
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(BindingComponent bindingComponent, View[] views, int layoutId) {
      for (BindingMapper mapper : mappers) {
         ViewDataBinding result = mapper.getDataBinder(bindingComponent, views, layoutId);
         if (result != null) {
            return result;
         }
      }
      if (loadPendingMappers()) {
         return getDataBinder(bindingComponent, views, layoutId);
      }
      return null;
   }

   public void addMapper(BindingMapper mapper) {
      Class<? extends BindingMapper> mapperType = mapper.getClass();
      // HashSet.add returns false for a class already registered, so a second instance of the same
      // class is dropped and dependency cycles stop recursing.
      if (registeredTypes.add(mapperType)) {
         mappers.add(mapper);
         for (BindingMapper dependencyMapper : mapper.getDependencies()) {
            addMapper(dependencyMapper);
         }
      }
   }

   public final boolean loadPendingMappers() {
      boolean loaded = false;
      for (String className : mapperClassNames) {
         try {
            // Names that fail to load, fail to instantiate or are not BindingMapper subclasses
            // stay in the list and are tried again on the next call.
            Class<? extends BindingMapper> klass = BindingMapper.class;
            Class<?> otherClass = Class.forName(className);
            if (klass.isAssignableFrom(otherClass)) {
               addMapper((BindingMapper) otherClass.newInstance());
               mapperClassNames.remove(className);
               loaded = true;
            }
         } catch (ClassNotFoundException | IllegalAccessException | InstantiationException ignore) {
         }
      }
      return loaded;
   }
}

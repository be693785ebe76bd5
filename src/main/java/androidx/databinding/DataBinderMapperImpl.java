package androidx.databinding;

/**
 * The app's merged mapper, as the data-binding build tools generate it: DataBindingUtil creates it
 * and reaches each module's layouts through it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The module's layouts are looked up only through the mapper added here.
    addMapper(new com.dalterix.dravirex.DataBinderMapperImpl());
  }
}

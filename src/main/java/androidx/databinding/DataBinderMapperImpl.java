package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates. The data binding compiler writes it into every app
 * that uses data binding; no library holds it. It adds the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalnevia.myfuryconnect.DataBinderMapperImpl());
  }
}

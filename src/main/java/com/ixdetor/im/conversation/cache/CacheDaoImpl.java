package com.ixdetor.im.conversation.cache;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDaoImpl implements KvDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

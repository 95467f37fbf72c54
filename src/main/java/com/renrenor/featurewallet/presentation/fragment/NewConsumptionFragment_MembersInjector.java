/*
 * Fills the four injected fields of a NewConsumptionFragment under Dagger's MembersInjector
 * contract: a CategoryMapper, an AccountMapper, a Storage and a ViewModelFactory. Each field has a
 * matching Provider held in a final field. injectMembers pulls one value from each provider and
 * hands it to that field's static setter, which writes it straight into the fragment. The setters
 * are public and static, so code that already has the objects can assign them without the
 * providers.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;
import com.renrenor.featurewallet.data.mapper.AccountMapper;
import com.renrenor.featurewallet.data.mapper.CategoryMapper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewConsumptionFragment_MembersInjector implements MembersInjector<NewConsumptionFragment> {
  private final Provider<CategoryMapper> categoryMapperProvider;

  private final Provider<AccountMapper> accountMapperProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * The parameter order matches create. All four providers must be non-null, or the matching get()
   * call in injectMembers throws a NullPointerException.
   */
  public NewConsumptionFragment_MembersInjector(Provider<CategoryMapper> categoryMapperProvider,
      Provider<AccountMapper> accountMapperProvider, Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.categoryMapperProvider = categoryMapperProvider;
    this.accountMapperProvider = accountMapperProvider;
    this.storageProvider = storageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewConsumptionFragment> create(
      Provider<CategoryMapper> categoryMapperProvider,
      Provider<AccountMapper> accountMapperProvider, Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new NewConsumptionFragment_MembersInjector(categoryMapperProvider, accountMapperProvider, storageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewConsumptionFragment instance) {
    // Fields are set in the order categoryMapper, accountMapper, storage, viewModelFactory. If one
    // provider's get() throws, every field after it stays unset.
    injectCategoryMapper(instance, categoryMapperProvider.get());
    injectAccountMapper(instance, accountMapperProvider.get());
    injectStorage(instance, storageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment.categoryMapper")
  public static void injectCategoryMapper(NewConsumptionFragment instance, CategoryMapper categoryMapper) {
    // This is a plain field assignment, so the fragment field must not be private.
    instance.categoryMapper = categoryMapper;
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment.accountMapper")
  public static void injectAccountMapper(NewConsumptionFragment instance, AccountMapper accountMapper) {
    // Whatever is passed, including null, is written.
    instance.accountMapper = accountMapper;
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment.storage")
  public static void injectStorage(NewConsumptionFragment instance, Storage storage) {
    instance.storage = storage;
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment.viewModelFactory")
  public static void injectViewModelFactory(NewConsumptionFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

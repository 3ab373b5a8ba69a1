/*
 * Waits for the workbench to report that startup is complete and then runs the recipe refresh
 * command through the e4 command and handler services. The services and the recipe manager are
 * read from the Eclipse context captured at context creation, but only when the event fires, not
 * when the subscription is made.
 */
package com.pelladex.ricettaelettronica;

import com.pelladex.ricettaelettronica.data.IRecipeMgr;

import java.util.HashMap;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.e4.core.commands.ECommandService;
import org.eclipse.e4.core.commands.EHandlerService;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.equinox.app.IApplicationContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Runs the recipe refresh command once the application has started,
 * unless disabled in the preferences.
 */
public class LifeCycleManager  {
   
   @PostContextCreate
   void postContextCreate(IEventBroker eventBroker, IApplicationContext context, final IEclipseContext eContext) {
      eventBroker.subscribe(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE, new EventHandler() {
         @Override
         public void handleEvent(Event event) {
            ECommandService commandService = eContext.get(ECommandService.class);
            EHandlerService handlerService = eContext.get(EHandlerService.class);
            IRecipeMgr recipeMgr = eContext.get(IRecipeMgr.class);

            // With no recipe manager in the context the preference check is skipped and the
            // refresh still runs; only a manager whose preferences turn the refresh off stops it.
            if (recipeMgr != null) {
                if (!recipeMgr.getPreferences().isRefreshRecipe())
                    return;
            }
            // The command is built with an empty parameter map, so its handler receives no
            // parameters.
            ParameterizedCommand command = commandService.createCommand("com.pelladex.ricettaelettronica.command.refreshRecipes",
                  new HashMap<String, Object>());
            handlerService.executeHandler(command);
         }
      });
   }
}

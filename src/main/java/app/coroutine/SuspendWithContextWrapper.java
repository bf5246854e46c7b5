package app.coroutine;

import async.Completion;
import async.ExecutionContext;

import steps.ContextStep;

import functions.ItemSelectionListener;

import outcome.Results;

import typechecks.TypeChecks;

/**
 * Same as SuspendWrapper, but the step carries an ExecutionContext. Runs the two-argument block
 * once with the receiver and this step.
 */
public final class SuspendWithContextWrapper extends ContextStep {
   public int state;
   public final ItemSelectionListener block;
   public final Object receiver;

   public SuspendWithContextWrapper(Completion completion, ExecutionContext context, ItemSelectionListener block, Object receiver) {
      super(completion, context);
      this.block = block;
      this.receiver = receiver;
   }

   @Override
   public Object invokeSuspend(Object result) {
      Object value;
      // State 0 means first entry. State 1 means resumption with the block's result. Anything
      // later is rejected.
      switch(this.state) {
      case 0:
         // The state is set before invoking, so resuming never reruns the block.
         this.state = 1;
         Results.throwOnFailure(result);
         TypeChecks.checkArity(this.block, 2);
         value = this.block.invoke(this.receiver, this);
         break;
      case 1:
         this.state = 2;
         Results.throwOnFailure(result);
         value = result;
         break;
      default:
         throw new IllegalStateException("This coroutine had already completed".toString());
      }

      return value;
   }
}

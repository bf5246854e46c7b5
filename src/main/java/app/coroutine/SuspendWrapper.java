package app.coroutine;

import async.Completion;

import steps.RestrictedStep;

import functions.ItemSelectionListener;

import outcome.Results;

import typechecks.TypeChecks;

/**
 * Invokes a two-argument block once, passing the receiver and this step as its continuation.
 */
public final class SuspendWrapper extends RestrictedStep {
   public int state;
   public final ItemSelectionListener block;
   public final Object receiver;

   public SuspendWrapper(Completion completion, ItemSelectionListener block, Object receiver) {
      super(completion);
      this.block = block;
      this.receiver = receiver;
   }

   @Override
   public Object invokeSuspend(Object result) {
      Object value;
      // State 0 means first entry. State 1 means resumption after the block suspended. Any later
      // call throws.
      switch(this.state) {
      case 0:
         // The state advances before the block runs, so a resumption lands in case 1 instead of
         // invoking the block again.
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
